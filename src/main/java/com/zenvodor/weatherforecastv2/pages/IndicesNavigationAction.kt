/*
 * Calls the ad view model's showInterstitialIfAllowed with the base activity, then navigates the
 * parent fragment's nav controller to the indices screen; with no parent fragment, no navigation
 * happens.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.navigation.fragment.findNavController
import com.telvoria.weather.forecast.R

class IndicesNavigationAction(private val fragment: WeatherFragment) : suspend () -> Unit {
  override suspend fun invoke() {
    fragment.apply {
      adViewModel.showInterstitialIfAllowed(baseActivity)
      parentFragment?.findNavController()?.navigate(R.id.action_mainFragment_to_indicesFragment)
    }
  }
}
