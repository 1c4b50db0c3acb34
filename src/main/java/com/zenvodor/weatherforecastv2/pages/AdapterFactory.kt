/*
 * Builds a fresh adapter on each call, using the hour-details diff callback.
 */
package com.zenvodor.weatherforecastv2.pages

import app.forecast.ui.SimpleInfoAdapter
import app.weather.WeatherDiffCallbacks

internal object AdapterFactory : Function0<SimpleInfoAdapter<Any>> {
    override fun invoke(): SimpleInfoAdapter<Any> {
        // This diff callback is the only argument passed to the adapter constructor below.
        var diffCallback = WeatherDiffCallbacks.hourDetailsDiff
        var bindingInflater = DetailsBindingInflater
        return SimpleInfoAdapter(diffCallback)
    }
}
