/*
 * Holds one LiveData per forecast kind, each wrapping a LoadingState, and for hourly, day and air
 * quality a load method that takes a location key. Each load method records the current time, then
 * hands a remote call on ServiceLocator.api to the inherited launchWithLoading together with the
 * matching LiveData. The call is wrapped in a lambda, so the request runs inside launchWithLoading
 * rather than in the load method itself.
 */
package com.telvoria.weather.forecast.ui.model

import androidx.lifecycle.MutableLiveData
import app.weather.core.data.remote.LoadingState
import app.weather.core.data.util.ServiceLocator
import com.telvoria.weather.forecast.base.BaseViewModel
import com.telvoria.weather.forecast.bean.Alert
import com.telvoria.weather.forecast.bean.Hour
import com.telvoria.weather.forecast.bean.Indices
import com.telvoria.weather.forecast.bean.api.AirData
import com.telvoria.weather.forecast.bean.day.Day

class WeatherViewModel : BaseViewModel() {

    /**
     * Each load method below passes its matching field to launchWithLoading as the destination for
     * that request's LoadingState.
     */
    var hourlyData = MutableLiveData<LoadingState<List<Hour>>>()
    var dayData = MutableLiveData<LoadingState<Day>>()
    var airData = MutableLiveData<LoadingState<AirData>>()
    var alertsData = MutableLiveData<LoadingState<List<Alert>>>()
    var indicesData = MutableLiveData<LoadingState<List<Indices>>>()

    /**
     * These hold epoch milliseconds from the latest load call of each kind and stay 0 until the
     * first call. They are stamped before the request is launched, so they mark when loading
     * started, not when a result came back.
     */
    var hourlyUpdateTime = 0L
    var dayUpdateTime = 0L
    var airUpdateTime = 0L
    var alertsUpdateTime = 0L

    var isHourlyLoading = false
    var isDayLoading = false
    var isAirLoading = false

    fun loadHourly(locationKey: String) {
        hourlyUpdateTime = System.currentTimeMillis()
        launchWithLoading({
            ServiceLocator.api.getHourlyForecast(
                locationKey,
                true,
                language = ServiceLocator.language,
                token = "YOUR_API_KEY"
            )
        }, hourlyData)
    }

    fun loadDay(locationKey: String) {
        dayUpdateTime = System.currentTimeMillis()
        launchWithLoading({
            ServiceLocator.api.getDayForecast(
                locationKey,
                true,
                language = ServiceLocator.language,
                token = "YOUR_API_KEY"
            )
        }, dayData)
    }

    fun loadAirQuality(locationKey: String) {
        airUpdateTime = System.currentTimeMillis()
        launchWithLoading({
            ServiceLocator.api.getAirQuality(
                locationKey,
                true,
                language = ServiceLocator.language,
                token = "YOUR_API_KEY"
            )
        }, airData)
    }
}
