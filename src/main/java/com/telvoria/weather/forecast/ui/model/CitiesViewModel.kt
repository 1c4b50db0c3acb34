/*
 * Keeps the saved cities in step with the Room city table and replaces the located city when
 * geolocation finds a different one. observeCities feeds an invalidation-tracked query into the
 * cities mediator. searchLocationByGeo resolves coordinates to a location key, swaps the stored
 * local city if the key changed, and reports progress through locationState. loadHourlyForecast
 * applies the first hourly entry to the matching city in cityList and writes it back, so cityList
 * has to hold that city first. Database writes each run in their own IO coroutine, and no caller
 * waits for them.
 */
package com.telvoria.weather.forecast.ui.model

import androidx.collection.LongSparseArray
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery
import app.weather.forecast.core.db.CityDao2
import app.weather.forecast.core.db.CityQueryCallable
import app.weather.forecast.core.net.LoadingState
import app.weather.forecast.core.ui.model.CitiesViewModelCityObserver
import app.weather.forecast.core.util.appDatabase
import app.weather.forecast.core.util.correctWithPercentWeek
import app.weather.forecast.core.util.language
import app.weather.forecast.core.util.locationApi
import com.telvoria.weather.forecast.base.BaseViewModel
import com.telvoria.weather.forecast.bean.AppData
import com.telvoria.weather.forecast.bean.City
import com.telvoria.weather.forecast.ui.WeatherFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CitiesViewModel: BaseViewModel() {
    var cityCount = 0

    val cities = MediatorLiveData<List<City>>()

    val cityState = MutableLiveData<LoadingState<City?>>()

    // 网络地理位置搜索时间
    var lastRequestTime = 0L
    val locationState = MutableLiveData<LoadingState<City?>>()
    val iconAds = MutableLiveData<LoadingState<AppData.IconAd?>>()

    var fragments = LongSparseArray<WeatherFragment>()
    var cityList: MutableList<City> = mutableListOf()

    var emptyIconAds: List<AppData.IconAd> = emptyList()


    /**
     * A null city does nothing; otherwise the delete runs in a manual transaction, and
     * endTransaction in finally rolls the change back if handle throws before
     * setTransactionSuccessful.
     */
    fun deleteCity(city: City?){
        city?.let {
            viewModelScope.launch(Dispatchers.IO) {
                val cityDao = appDatabase().cityDao() as CityDao2
                cityDao.db.assertNotSuspendingTransaction()
                cityDao.db.beginTransaction()
                try {
                    cityDao.deletionOrUpdateAdapter.handle(it)
                    cityDao.db.setTransactionSuccessful()
                } finally {
                    cityDao.db.endTransaction()
                }
            }
        }
    }

    fun searchLocationByGeo(lat: Double, lon: Double) {
        // Records when this search started, before any network work.
        lastRequestTime = System.currentTimeMillis()
        // Code 2 with the flag true marks loading start; the finally block posts code 2 with
        // false, so observers see start, then 0 for success or 1 for error, then end.
        locationState.value = LoadingState(2, null, "", true, null)
        viewModelScope.launch {
            try {
                val location = withContext(Dispatchers.IO) {
                    val locationApi = locationApi()

                    // A null lookup makes the whole block return null, which is then posted with
                    // the success code 0.
                    val locationKey = locationApi.searchByGeoPosition(
                        "$lat,$lon", true,
                        language(),
                        "YOUR_API_KEY"
                    ) ?: return@withContext null
                    val oldCity = appDatabase().cityDao().getLocalCity()
                    // With no stored local city, oldCity is null and the key check always differs,
                    // so a new city is built.
                    if (oldCity?.key != locationKey.key) {
                        val city = City(
                            key = locationKey.key,
                            localizedName = locationKey.localizedName,
                            englishName = locationKey.englishName,
                            forecastTime = -1,
                            lat = lat,
                            lon = lon,
                            adminArea = locationKey.administrativeArea?.localizedName?:"",
                            country = locationKey.country?.localizedName?:"",
                            timeZone = locationKey.timeZone?.name?:"",
                        )

                        // 用新定位的城市替换旧城市
                        deleteCity(oldCity)
                        // insertCity writes the new city through cityDao().insert on the IO
                        // dispatcher.
                        insertCity(city)
                        city
                    }else{
                        oldCity
                    }
                }
                // city = null 是请求位置信息api失败
                locationState.value = LoadingState(0, location, "", false, null)
            } catch (e: Throwable) {
                // On any failure, the exception's text becomes the state message and no city is
                // posted.
                locationState.value = LoadingState(1, null, e.toString(), false, null)
            } finally {
                locationState.value = LoadingState(2, null, "", false, null)
            }
        }
    }

    @Synchronized
    fun loadHourlyForecast(locationKey: String, details: Boolean) {
        // The transform takes the first forecast hour and attaches it to the city whose key
        // matches; it returns null when cityList has no such city.
        launchWithTransform(block = {
            locationApi().fetchHourlyForecast(locationKey, details)
                                    }, stateLiveData = cityState, fn = {
                var city: City? = null
                val newHourParam = it?.get(0)
                for (item in cityList) {
                    // Only the first city with a matching key is corrected and persisted, and the
                    // loop then stops.
                    if (item.key == locationKey) {
                        item.correctWithPercentWeek(newHourParam)
                        insertCity(item)
                        city = item
                        break
                    }
                }
                city
                                                                                          })
    }

    /**
     * The insert is launched and not awaited, so callers continue before the row is written.
     */
    fun insertCity(city: City) {
        viewModelScope.launch(Dispatchers.IO) {
            appDatabase().cityDao().insert(city)
        }
    }

    /**
     * createLiveData reruns the query ordered by createDate whenever the city table changes, and
     * CitiesViewModelCityObserver handles each new result.
     */
    fun observeCities() {
        val cityDao = appDatabase().cityDao() as CityDao2
        val query = RoomSQLiteQuery.acquire("SELECT * from city ORDER BY createDate", 0)
        cities.addSource(
            cityDao.db.invalidationTracker.createLiveData(arrayOf("city"), false, CityQueryCallable(cityDao, query)),
            CitiesViewModelCityObserver(this)
                        )
    }
}
