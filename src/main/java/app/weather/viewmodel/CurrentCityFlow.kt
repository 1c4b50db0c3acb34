/*
 * Adapts a stream of looked-up locations into city resources. Each location is matched by key
 * against the stored city. On a mismatch, a new city built from the location is saved. The current
 * city is then emitted as loaded data. A null location yields an error resource instead, and
 * before each loaded emit the first-open flag is checked.
 */
package app.weather.viewmodel

import app.config.AppProviders
import app.config.dataStore
import app.config.firstOpenApp
import app.config.resetPreferences
import app.weather.City
import com.zenvodor.weatherforecastv2.data.Location
import com.telvoria.weather.forecast.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import uibase.Resource

class CurrentCityFlow(
    private val upstream: Flow<Location?>,
    private val viewModel: MainViewModel,
    private val latitude: Double,
    private val longitude: Double,
) : Flow<Resource<City>> {

    override suspend fun collect(collector: FlowCollector<Resource<City>>) =
        upstream.collect(object : FlowCollector<Location?> {
            override suspend fun emit(value: Location?) {
                val location = value

                // A null ends handling of this element only, and later upstream values are still
                // processed.
                if (location == null) {
                    collector.emit(Resource.showError(viewModel.app.getString(R.string.network_error)))
                    return
                }

                val cityDao = AppProviders.getDatabase().cityDao()
                val oldCity = cityDao.getCity()
                var currentCity = oldCity
                val currentLocationKey = location.key

                // When the keys match, the stored city is reused unchanged and nothing is written.
                if (currentCity?.key != currentLocationKey) {

                    // The new date is one below the old one, so 5 becomes 4, and with no stored
                    // city it starts at 0.
                    val createDate = if(oldCity != null) oldCity.createDate - 1 else 0L

                    val city = City(
                        currentLocationKey,
                        location.localizedName,
                        location.englishName,
                        createDate,
                        0L,
                        lat = latitude,
                        lon = longitude,
                        area = location.administrativeArea.localizedName,
                        parentCity = location.parentCity.localizedName,
                        country = location.country.localizedName,
                        timeZone = location.timeZone.name
                    )

                    cityDao.saveCity(oldCity, city)

                    currentCity = city
                }

                // Only the first preferences snapshot is read, and an absent flag triggers a reset
                // before the city is emitted.
                val firstAppFlag = viewModel.app.dataStore.data.first()[firstOpenApp]
                if (firstAppFlag == null) {
                    resetPreferences()
                }

                collector.emit(Resource.loadData(currentCity))
            }
        })

}
