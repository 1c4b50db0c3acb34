package com.zenvodor.weatherforecastv2.pages

import ads.AdViewModel
import androidx.navigation.fragment.findNavController
import com.telvoria.weather.forecast.R

/**
 * Shows an ad, then navigates through the parent fragment. With no parent fragment, no navigation
 * happens.
 */
class IndicesNavigationAction(private val fragment: WeatherFragment) : suspend () -> Unit {
  override suspend fun invoke() {
    fragment.apply {
      AdViewModel.showAd(radarViewModel, baseActivity)
      parentFragment?.findNavController()?.navigate(R.id.action_mainFragment_to_indicesFragment)
    }
  }
}
