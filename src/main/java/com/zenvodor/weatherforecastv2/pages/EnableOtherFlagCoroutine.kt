/*
 * Turns the binding's other flag view on; callable only from coroutines.
 */
package com.zenvodor.weatherforecastv2.pages

import com.telvoria.weather.forecast.databinding.FragmentWeatherBinding

suspend fun enableOtherFlag(binding: FragmentWeatherBinding) {
    binding.otherFlagView.setFlag(true)
}
