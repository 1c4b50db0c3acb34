package com.zenvodor.weatherforecastv2.pages

import ads.showInterstitialIfAllowed

internal suspend fun WeatherFragment.weatherRefreshAction() {
    // This runs before openPollutants, so the interstitial is requested first.
    showInterstitialIfAllowed(
        viewModel = radarViewModel,
        activity = Y()
    )

    openPollutants()
}
