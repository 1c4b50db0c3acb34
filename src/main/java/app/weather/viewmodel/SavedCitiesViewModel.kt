/*
 * Gives the saved-cities screen the day DAO's weather stream for one city key, returned directly
 * from observeWeather without caching or transforming it.
 */
package app.weather.viewmodel

import android.app.Application

import app.weather.DayItem
import app.weather.DayWeather
import app.config.AppProviders

import uibase.BaseViewModel

import kotlinx.coroutines.flow.Flow

class SavedCitiesViewModel(application: Application): BaseViewModel(application) {

    fun observeCities(key: String): Flow<MutableMap<DayItem, List<DayWeather>>> {
        return AppProviders.getDatabase()
            .dayDao().observeWeather(key)
    }

}
