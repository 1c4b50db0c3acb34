/*
 * Saves the cities' dates, then replaces the view model's list with a mutable copy of them.
 */
package app.weather.viewmodel

import app.config.AppProviders
import app.weather.City

suspend fun updateDates(cities: List<City>, viewModel: MainViewModel) {
    AppProviders.getDatabase().getCityDao().updateDates(cities)
    viewModel.cities = cities.toMutableList()
}
