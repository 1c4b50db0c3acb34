/*
 * Inserts the given city through the app database's city DAO.
 */
package app.weather.viewmodel

import app.config.AppProviders
import app.weather.City

suspend fun insertCity(city: City) {
    AppProviders.getDatabase().getCityDao().insertCity(city)
}
