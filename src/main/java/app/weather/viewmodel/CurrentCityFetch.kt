/*
 * Looks up the location for a fixed coordinate pair through the API service and emits that single
 * result, possibly null, into the receiving collector.
 */
package app.weather.viewmodel

import app.config.AppProviders
import com.zenvodor.weatherforecastv2.data.Location
import kotlinx.coroutines.flow.FlowCollector

fun interface CurrentCityFetch {
    suspend operator fun FlowCollector<Location?>.invoke()
}

class DefaultCurrentCityFetch(
    private val latitude: Double,
    private val longitude: Double
) : CurrentCityFetch {
    override suspend operator fun FlowCollector<Location?>.invoke() {
        // Coordinates are joined as "lat,lon", so 12.5 and -3.0 give "12.5,-3.0".
        val location = AppProviders.getApiService()
            .locationByGeoPosition(
                "$latitude,$longitude",
                AppProviders.getSysLang(),
                "YOUR_API_KEY"
            )
        emit(location)
    }

}
