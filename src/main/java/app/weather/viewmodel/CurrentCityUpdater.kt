/*
 * Publishes each city resource by assigning it to the view model's current-weather events value,
 * so the latest resource replaces the previous one.
 */
package app.weather.viewmodel

import app.weather.City
import uibase.Resource

fun interface CurrentCityUpdater {
    suspend operator fun invoke(resource: Resource<City>)
}

class DefaultCurrentCityUpdater(
    private val viewModel: MainViewModel
) : CurrentCityUpdater {
    override suspend operator fun invoke(resource: Resource<City>) {
        viewModel.currentWeatherEvents.value = resource
    }
}
