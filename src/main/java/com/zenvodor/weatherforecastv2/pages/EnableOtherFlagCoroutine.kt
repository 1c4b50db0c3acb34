package com.zenvodor.weatherforecastv2.pages

import databinding.FragmentWeatherBinding

suspend fun enableOtherFlag(binding: FragmentWeatherBinding) {
    // Marks otherFlagView as set; it never clears the flag.
    binding.otherFlagView.setFlag(true)
}
