/*
 * Suspends through the interstitial call, so the pollutants page opens only after that call has
 * returned.
 */
package com.zenvodor.weatherforecastv2.pages


internal suspend fun WeatherFragment.openPollutantsAfterAd() {
    // This runs before openPollutants, so the interstitial is requested first.
    adViewModel.showInterstitialIfAllowed(
        activity = requireActivity()
    )

    openPollutants()
}
