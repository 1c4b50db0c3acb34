/*
 * Fetches a city's weather from the remote API, stores it through the database DAOs and publishes
 * it to LiveData for the weather page. fetchWeather starts all requests in parallel on the IO
 * dispatcher, then awaits them one by one, writing each result into the City object, a DAO and its
 * LiveData. When all are stored it puts the finished Resource into uiStateLiveData on the main
 * thread, while the other LiveData are posted from the IO thread. The isReloading flag links an
 * attempt to its one retry: a first failure retries after a second, and a second failure shows an
 * error.
 */
package app.weather.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.AppProviders
import app.config.toHourlyForecast
import app.session.SessionDispatcher
import app.weather.City
import app.weather.CityOther
import app.weather.HourItem
import app.weather.WindItem
import com.zenvodor.weatherforecastv2.data.Indices
import com.zenvodor.weatherforecastv2.data.air.Pollutant
import com.zenvodor.weatherforecastv2.data.alert.AlertItem
import com.zenvodor.weatherforecastv2.data.day.DailyForecast
import com.telvoria.weather.forecast.R
import measurement.CurrentWeatherMapper
import uibase.BaseViewModel
import uibase.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherViewModel(application: Application) : BaseViewModel(application) {

    val indicesLiveData = MutableLiveData<List<Indices>>()
    val alertsLiveData = MutableLiveData<List<AlertItem>>()
    val pollutantsLiveData = MutableLiveData<List<Pollutant>>()
    val minutePhraseLiveData = MutableLiveData<String>()
    val uiStateLiveData = MutableLiveData<Resource<City>>()

    // The names the weather page reads them by.
    val refreshState get() = uiStateLiveData
    val indices get() = indicesLiveData
    val alerts get() = alertsLiveData
    val airPollutants get() = pollutantsLiveData
    val hourTitle get() = minutePhraseLiveData

    /** Winds of the daily list, and the temperature range of the shown days (°C), set by the page. */
    val dailyWinds = ArrayList<WindItem>()
    var maxTemp = 0.0
    var minTemp = 0.0
    
    private var lastLatitude: Double = 0.0
    private var lastLongitude: Double = 0.0
    private val sunEvents = ArrayList<HourItem>()

    /**
     * 构建日出日落事件列表
     */
    private fun buildSunEvents(
        forecast: DailyForecast,
        cityKey: String,
        hourItems: List<HourItem>
    ): ArrayList<HourItem> {
        val result = ArrayList<HourItem>()
        // An hour slot matches when the time falls in [epochDateTime, epochDateTime + 3600); for
        // example, a slot at 7200 covers 7200 to 10799, so a sunrise at 9000 matches it. The index
        // is only checked for a match, and the event row keeps the exact sun time rather than the
        // slot's start.
        val riseIndex = hourItems.indexOfFirst { forecast.sun.epochRise in it.epochDateTime until it.epochDateTime + 3600 }
        if (riseIndex >= 0) {
            result.add(
                HourItem(
                    cityKey = cityKey,
                    epochDateTime = forecast.sun.epochRise,
                    isRise = true
                )
            )
        }

        // Sunset is found the same way, so the result holds zero, one or two rows, with sunrise
        // first when both are found.
        val setIndex = hourItems.indexOfFirst { forecast.sun.epochSet in it.epochDateTime until it.epochDateTime + 3600 }
        if (setIndex >= 0) {
            result.add(
                HourItem(
                    cityKey = cityKey,
                    epochDateTime = forecast.sun.epochSet,
                    isRise = false
                )
            )
        }

        return result
    }

    /**
     * True only from a first failed attempt until its retry ends, so the retry can report reload
     * events and the loading state stays on in between.
     */
    private var isReloading = false
    /** Winds of the hourly list, set by the page from the stored hours. */
    var hourlyWinds: List<WindItem> = emptyList()

    /** Drops the city's days older than yesterday (its time zone) before the page shows them. */
    fun loadCityData(key: String, timeZone: String) {
        viewModelScope.launch(Dispatchers.IO) { deleteOldDays(timeZone, key) }
    }

    fun fetchWeather(city: City) {
        val loc = city.key
        // Set directly because this runs on the caller's (main) thread; the IO block below must
        // use postValue instead.
        uiStateLiveData.value = Resource.showLoading()
        viewModelScope.launch {
            try {
                // If any request or DAO call throws, the whole block fails and control goes to the
                // catch below.
                val uiState = withContext(Dispatchers.IO) {
                    val currentTask = async { AppProviders.getApiService().getCurrent(loc) }
                    val hoursTask = async { AppProviders.getApiService().getHours(loc, true, AppProviders.getSysLang(), "YOUR_API_KEY") }
                    val aqiTask = async { AppProviders.getApiService().getAqi(loc, true, AppProviders.getSysLang(), "YOUR_API_KEY") }
                    val daysTask = async { AppProviders.getApiService().getDays(loc, true, AppProviders.getSysLang(), "YOUR_API_KEY") }
                    val outlookTask = async { AppProviders.getApiService().getMinutePhrase("${city.lat},${city.lon}", AppProviders.getSysLang(), "YOUR_API_KEY") }
                    // Indices and alerts start one second after the other requests, but they still
                    // run in parallel with the awaits below.
                    val indicesTask = async {
                        delay(1000)
                        AppProviders.getApiService().getIndices(loc, true, AppProviders.getSysLang(), "YOUR_API_KEY")
                    }
                    val alertsTask = async {
                        delay(1000)
                        AppProviders.getApiService().getAlerts(loc, true, AppProviders.getSysLang(), "YOUR_API_KEY")
                    }

                    // Only the first current-conditions record is saved; a null or empty response
                    // saves nothing.
                    val currentResult = currentTask.await()
                    if (!currentResult.isNullOrEmpty()) {
                        val currentItem = CurrentWeatherMapper.createCurrentRecord(currentResult[0], loc)
                        AppProviders.getDatabase().settingsDao().saveSettings(currentItem)
                    }

                    // A null hourly response becomes an empty list, and that list is still passed
                    // to saveHourListData and to the sunrise lookup.
                    val hourItems = hoursTask.await()?.map {
                        it.toHourlyForecast(loc)
                    } ?: emptyList()
                    
                    val hourDao = AppProviders.getDatabase().hourDao()
                    hourDao.saveHourListData(loc, hourItems)

                    // A missing outlook summary gives an empty phrase, which is written to the
                    // city and posted.
                    val outlookResult = outlookTask.await()
                    val summary = outlookResult?.summary?.phrase ?: ""
                    city.minutePhrase = summary
                    minutePhraseLiveData.postValue(summary)

                    val aqiResult = aqiTask.await()
                    // Created with only the key, so it is saved below even when the air quality
                    // and daily responses are null.
                    val cityOther = CityOther(key = loc)
                    aqiResult?.data?.let { 
                        city.pollutants = it.pollutants
                        pollutantsLiveData.postValue(it.pollutants)
                        cityOther.apply {
                            overallIndex = it.overallIndex
                            overallPlumeLabsIndex = it.overallPlumeLabsIndex
                            category = it.category
                            categoryColor = it.categoryColor
                            hazardStatement = it.hazardStatement
                        }
                    }

                    val daysResult = daysTask.await()
                    daysResult?.let { days ->
                        cityOther.headlineText = days.headline.text
                        // Sun events need both today and tomorrow. Tomorrow's rows come first in
                        // the merged list, and each row exists only if the hourly list covers its
                        // time.
                        if (days.dailyForecasts.size >= 2) {
                            val todaySunEvents = buildSunEvents(days.dailyForecasts[0], loc, hourItems)
                            val tomorrowSunEvents = buildSunEvents(days.dailyForecasts[1], loc, hourItems)
                            val mergedEvents = tomorrowSunEvents + todaySunEvents
                            hourDao.insertHours(mergedEvents)
                        }
                        AppProviders.getDatabase().dayDao().dayToDayItems(loc, days, false)
                    }

                    // Saved after both the air quality and headline fields have had a chance to be
                    // filled.
                    AppProviders.getDatabase().alertDao().saveAlert(cityOther)

                    val indicesResult = indicesTask.await()
                    if (indicesResult != null) {
                        city.indices = indicesResult
                    }
                    // The city keeps the full list, but the page gets only these six IDs. A null
                    // response leaves city.indices unchanged and posts null.
                    val filteredIndices = indicesResult?.filter {
                        it.ID in arrayOf(-3, 1, 13, 6, 3, 4)
                    }
                    indicesLiveData.postValue(filteredIndices)

                    val alertsResult = alertsTask.await()
                    // Only the first area gives the text (its text, else its summary) and the
                    // start and end times; an alert with no area gets an item without them.
                    val alertItems = alertsResult?.map { alert ->
                        if (alert.area.isNotEmpty()) {
                            val firstArea = alert.area[0]
                            val alertText = firstArea.text ?: firstArea.summary
                            AlertItem(
                                alertID = alert.alertID,
                                description = alert.description.localized,
                                color = alert.color.hex,
                                source = alert.source,
                                text = alertText,
                                epochStartTime = firstArea.epochStartTime,
                                epochEndTime = firstArea.epochEndTime
                            )
                        } else {
                            AlertItem(
                                alertID = alert.alertID,
                                description = alert.description.localized,
                                color = alert.color.hex,
                                source = alert.source
                            )
                        }
                    } ?: emptyList()
                    city.alertList = alertItems
                    alertsLiveData.postValue(alertItems)
                    // The refresh time is stamped only when every step above has succeeded.
                    city.refreshDate = System.currentTimeMillis()
                    Resource.loadData(city)
                }
                // The event name depends on whether this run is the retry, and the flag is cleared
                // before the state is published so that the finally block hides the loading state.
                if (isReloading) {
                    SessionDispatcher.dispatchEventKey(app, "reloadWeatherDataSuccess")
                } else {
                    SessionDispatcher.dispatchEventKey(app, "loadWeatherDataSuccess")
                }
                isReloading = false
                uiStateLiveData.value = uiState
            } catch (e: Exception) {
                // A failed retry gives up, clears the flag and shows the network error string.
                if (isReloading) {
                    isReloading = false
                    SessionDispatcher.dispatchEventKey(app, "reloadWeatherDataFail")
                    uiStateLiveData.value = Resource.showError(app.getString(R.string.network_error))
                } else {
                    // A first failure marks the retry, waits one second and calls fetchWeather
                    // again, which starts a new coroutine and sets the loading state again.
                    isReloading = true
                    SessionDispatcher.dispatchEventKey(app, "loadWeatherDataFail")
                    delay(1000)
                    fetchWeather(city)
                }
            } finally {
                // Skipped while a retry is pending, so the loading state stays shown until that
                // retry ends.
                if (!isReloading) {
                    uiStateLiveData.value = Resource.showLoading(show = false)
                }
            }
        }
    }

}
