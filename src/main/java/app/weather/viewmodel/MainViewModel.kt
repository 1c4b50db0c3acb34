/*
 * Holds the weather screen's state: the city list, the selected index, the display flags and the
 * LiveData streams the UI observes. fetchCurrentWeather and loadCurrentWeather run their network
 * work on the IO dispatcher inside flows launched in viewModelScope. Loading, data and error
 * states come back through those flows, and loadCurrentWeather publishes them on cityEvents.
 * selectedCity reads cities through selectedCityIndex, so the list and the index must be changed
 * together. transferCities copies rows from the old database into the new one.
 */
package app.weather.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.AppProviders
import app.config.Preferences
import app.weather.City
import com.zenvodor.weatherforecastv2.data.Location
import com.zenvodor.weatherforecastv2.storage.old.OldAppDatabase
import com.zenvodor.weatherforecastv2.storage.old.OldCity
import com.telvoria.weather.forecast.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import measurement.CurrentWeatherMapper
import uibase.BaseViewModel
import uibase.Resource

class MainViewModel(app: Application) : BaseViewModel(app) {
    val currentWeatherEvents = MutableLiveData<Resource<City>>()
    /**
     * Carries the index of the city whose weather has just been loaded, along with loading and
     * error states.
     */
    val cityEvents = MutableLiveData<Resource<Int>>()
    val loadingFlag = MutableLiveData<Boolean>()
    val selectedCityIndex = MutableLiveData(0)
    /**
     * Read by selectedCity. updateDates replaces the whole list rather than changing it in place.
     */
    var cities: List<City> = ArrayList()
    var temperatureCelsius = true
    var showHumidity = true
    var showWind = true
    var showPressure = true
    var showVisibility = true
    var windMetric = true
    var use24Hour = true
    var dateFormatPattern = "MM/dd"
    var isDarkMode = true
    var showPrecipitation = true
    var isLoading = false
    var lastLatitude = 0.0
    var lastLongitude = 0.0
    var selectedIndex = 0
    /** The page in front; WeatherFragment observes it to refresh a stale city. */
    val currentPage = MutableLiveData<Int>()
    // Display settings the weather page reads from the Preferences store (AppPrefs keys).
    var visibilityKm = true
    var rainMm = true
    var ceilingMeters = true
    var pressureMb = true
    var iconStyle = 0
    var isDailyList = false
    var isHourlyWind = true
    /**
     * Alias for dateFormatPattern, so reading or writing either one touches the same value.
     */
    var dateFormat: String
        get() = dateFormatPattern
        set(value) { dateFormatPattern = value }

    //region Properties
    val selectedCityIndexInt: Int?
        get() = selectedCityIndex.value

    val selectedCity: City?
        get() {
            val selected = selectedCityIndexInt ?: return null
            // An out-of-range index gives null instead of throwing. With two cities, index 2 or -1
            // returns null.
            return if ((0 until cities.size).contains(selected)) cities[selected] else null
        }
    //endregion

    fun currentIndex(): Int? = selectedCityIndexInt

    /**
     * Locates the user: the city the API finds nearest to the fix becomes the home city, stored
     * when its key is new, and is posted to currentWeatherEvents framed by loading states.
     */
    fun fetchCurrentWeather(latitude: Double, longitude: Double) {
        val fetch = DefaultCurrentCityFetch(latitude, longitude)
        // flowOn moves only the fetch flow to IO. The onStart, catch, onCompletion and onEach
        // steps added after CurrentCityFlow run in viewModelScope's context.
        CurrentCityFlow(flow<Location?> { with(fetch) { invoke() } }.flowOn(Dispatchers.IO), this, latitude, longitude)
            .onStart { with(DefaultCurrentCityLoading()) { invoke() } }
            .catch { cause -> with(DefaultCurrentCityError(this@MainViewModel)) { invoke(cause) } }
            .onCompletion { cause -> with(DefaultCurrentCityIdle()) { invoke(cause) } }
            .onEach { DefaultCurrentCityUpdater(this).invoke(it) }
            .launchIn(viewModelScope)
    }

    fun loadCurrentWeather(city: City, cityIndex: Int) {
        // Emits showLoading() first and showLoading(show = false) last, even after an error,
        // because onCompletion runs after catch. An empty or null response emits no loadData event.
        // The city object is changed in place on the IO thread.
        flow {
            val api = AppProviders.getApiService()
            val currentWeather = api.getCurrent(city.key)
            if (!currentWeather.isNullOrEmpty()) {
                // Only the first record of the response is mapped; any further records are
                // ignored.
                val item = currentWeather.first()
                val column = CurrentWeatherMapper.createCurrentRecord(item, city.key)
                city.weather = column
                emit(Resource.loadData(cityIndex))
            }
        }
            .flowOn(Dispatchers.IO)
            .onStart { emit(Resource.showLoading()) }
            .catch { emit(Resource.showError(app.getString(R.string.network_error))) }
            .onCompletion { emit(Resource.showLoading(show = false)) }
            .onEach { cityEvents.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Dark mode selects the _light drawables. The chosen id is applied to the view and also
     * returned; for example, pressed with dark mode off gives content_pressed.
     */
    fun applyBackground(view: View, isPressed: Boolean): Int {
        val backgroundResource = if (isPressed) {
            if (isDarkMode) R.drawable.content_pressed_light else R.drawable.content_pressed
        } else {
            if (isDarkMode) R.drawable.content_bg_light else R.drawable.content_bg
        }
        view.setBackgroundResource(backgroundResource)
        return backgroundResource
    }

    /**
     * Resets preferences first, then copies every old city into the new database. New rows are
     * inserted before the old ones are deleted, so if the insert fails the old rows stay in place.
     */
    suspend fun transferCities(oldDatabase: OldAppDatabase, oldCities: List<OldCity>) {
        Preferences.resetPreferences()
        val newCities = ArrayList<City>(oldCities.size)
        for (oldCity in oldCities) {
            // A createDate of -1 becomes 0, and the result fills both createDate and modifyDate.
            // For example, -1 gives 0 and 0, while 1700 gives 1700 and 1700.
            val timestamp = oldCity.createDate.let { if (it == -1L) 0L else it }
            // Map old city fields to City.
            val city = City(
                key = oldCity.key,
                englishName = oldCity.englishName,
                area = oldCity.area,
                createDate = timestamp,
                modifyDate = timestamp,
                lat = oldCity.lat,
                lon = oldCity.lon,
                timeZone = oldCity.timeZone ?: "",
                parentCity = oldCity.parentCity,
                country = oldCity.country
            )
            newCities.add(city)
        }
        AppProviders.getDatabase().getCityDao().insertCities(newCities)
        oldDatabase.getCityDao().deleteCities(oldCities)
    }
}
