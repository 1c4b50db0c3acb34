/*
 * Turns the binding's flag view on; being suspend, it can only be called from coroutines.
 */
package com.zenvodor.weatherforecastv2.pages

import com.telvoria.weather.forecast.databinding.FragmentWeatherBinding

suspend fun enableFlag(binding: FragmentWeatherBinding) {
    binding.flagView.setFlag(true)
}
