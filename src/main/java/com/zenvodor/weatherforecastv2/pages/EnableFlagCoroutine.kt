package com.zenvodor.weatherforecastv2.pages

import databinding.FragmentWeatherBinding

suspend fun enableFlag(binding: FragmentWeatherBinding) {
    // Marks flagView as set; it never clears the flag.
    binding.flagView.setFlag(true)
}
