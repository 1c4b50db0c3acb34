/*
 * Opens the daily details page for the given day index, after the ad view model has had the chance
 * to show an interstitial.
 */
package app.forecast.ui

import androidx.navigation.fragment.findNavController
import com.zenvodor.weatherforecastv2.pages.WeatherFragment

fun openDailyDetails(fragment: WeatherFragment, index: Int) {
    with(fragment) {
        adViewModel.showInterstitialIfAllowed(requireActivity())
        // The day index is the only argument carried to the destination.
        val action =
            ActionMainFragmentToDailyDetailsFragment(index)
        // Without a parent fragment nothing navigates, but the interstitial call has already run.
        parentFragment?.findNavController()?.navigate(action)
    }
}
