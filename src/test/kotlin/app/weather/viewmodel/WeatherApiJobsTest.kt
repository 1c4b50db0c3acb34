/*
 * Runs the view models' network jobs against the weather server that DetailScreens.serve starts
 * from the JSON city list. It checks both the LiveData each job posts and the rows the job writes
 * to the database. await collects every posted Resource and drives the main looper until one of
 * them passes, so loading values posted earlier are skipped. State 0 is success and 1 is error;
 * the refresh test treats any state other than 2 as finished.
 */
package app.weather.viewmodel

import androidx.lifecycle.LiveData
import app.config.AppProviders
import app.weather.City
import app.weather.Weather
import com.zenvodor.weatherforecastv2.pages.DetailScreens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uibase.Resource

/** The weather jobs of the view models against the stand-in server, started here on a free port. */
@RunWith(RobolectricTestRunner::class)
class WeatherApiJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // Porto has full current, hourly, daily and air data; Portland and Oslo have only a
        // position and a zone, which is enough for search and for the position lookup.
        DetailScreens.serve(
            """{"cities": [
              {"key": "11", "name": "Porto", "lat": 41.15, "lon": -8.61, "timeZone": "Europe/Lisbon",
               "current": {"temperature": 61, "icon": 3, "text": "Partly sunny", "humidity": 70, "windSpeed": 9, "windDegrees": 300},
               "hours": [{"temperature": 60, "icon": 4, "text": "Intermittent clouds", "precipitationProbability": 20}],
               "days": [{"max": 64, "min": 52, "dayIcon": 3, "dayText": "Partly sunny", "nightIcon": 35, "nightText": "Partly cloudy"},
                        {"max": 62, "min": 50, "dayIcon": 12, "dayText": "Showers", "nightIcon": 12, "nightText": "Showers"}],
               "air": {"pollutants": [{"type": "PM2_5", "concentration": 9, "index": 27}]}},
              {"key": "12", "name": "Portland", "lat": 45.52, "lon": -122.68, "timeZone": "America/Los_Angeles"},
              {"key": "13", "name": "Oslo", "lat": 59.91, "lon": 10.75, "timeZone": "Europe/Oslo"}]}"""
        )
    }

    @After
    fun stopServer() = DetailScreens.close()

    /** Runs the main looper (and its clock) until the LiveData has posted a value that passes. */
    private fun <T> await(liveData: LiveData<Resource<T>>, done: (Resource<T>) -> Boolean): Resource<T> {
        val posted = ArrayList<Resource<T>>()
        // observeForever records every post in order, loading states included, without a lifecycle
        // owner.
        liveData.observeForever { posted += it }
        DetailScreens.waitFor { posted.any(done) }
        // Returns the first posted value that passes, not the latest one.
        return posted.first(done)
    }

    @Test
    fun positionFixMakesTheNearestCityTheHomeCity() {
        val viewModel = MainViewModel(app)
        // The point 59.0, 10.0 lies closest to Oslo (59.91, 10.75) of the three cities, so the
        // result is key 13.
        viewModel.fetchCurrentWeather(59.0, 10.0)
        val result = await(viewModel.currentWeatherEvents) { it.state == 0 }
        assertEquals("13", result.data!!.key)
        // The position lookup also stores that city as the home city.
        assertEquals("13", runBlocking { AppProviders.getDatabase().getCityDao().getCity() }!!.key)
    }

    @Test
    fun textSearchReturnsTheMatchingCitiesOnly() {
        val viewModel = CityAddViewModel(app)
        // "port" matches Porto and Portland, whatever the case of the letters, but not Oslo; the
        // expected order is the order of the server's list.
        viewModel.searchCities("port")
        val result = await(viewModel.searchResults) { it.state == 0 }
        assertEquals(listOf("Porto", "Portland"), result.data!!.map { it.localizedName })
    }

    @Test
    fun popularCitiesComeFromTheLanguagesAssetList() {
        val viewModel = CityAddViewModel(app)
        // London is not in the server's list, so the popular cities cannot come from the server;
        // the test only requires a non-empty key.
        viewModel.loadHotCities()
        val result = await(viewModel.hotCities) { it.state == 0 }
        assertTrue(result.data!!.any { it.localizedName == "London" && it.key.isNotEmpty() })
    }

    @Test
    fun fullRefreshStoresCurrentHourlyAndDailyRows() {
        val viewModel = WeatherViewModel(app)
        viewModel.fetchWeather(City(key = "11", localizedName = "Porto", lat = 41.15, lon = -8.61, timeZone = "Europe/Lisbon"))
        // Waits for the first state other than 2 and requires it to be 0.
        assertEquals(0, await(viewModel.refreshState) { it.state != 2 }.state)
        val db = AppProviders.getDatabase()
        runBlocking(Dispatchers.IO) {
            assertEquals("Partly sunny", db.settingsDao().getSettings("11")!!.weatherText)
            assertTrue(db.hourDao().getHours("11").any { it.iconPhrase == "Intermittent clouds" })
            // Porto's two daily entries become two keys in the day map.
            assertEquals(2, db.dayDao().getDayMap("11").size)
        }
        // The server's single pollutant, with index 27, is exposed through airPollutants; the
        // delta of 0 requires an exact match.
        assertEquals(27.0, viewModel.airPollutants.value!!.single().index, 0.0)
    }

    @Test
    fun unknownKeyKeepsTheStoredWeatherAndReportsTheError() {
        val db = AppProviders.getDatabase()
        // A stored row for key 99, which the server does not know.
        runBlocking { db.settingsDao().saveSettings(Weather(key = "99", weatherText = "Stored")) }
        val viewModel = WeatherViewModel(app)
        viewModel.fetchWeather(City(key = "99", localizedName = "Nowhere", timeZone = "UTC"))
        val result = await(viewModel.refreshState) { it.state == 1 }
        // The error carries the app's network_error string, and the stored weather text stays
        // unchanged.
        assertEquals(app.getString(com.telvoria.weather.forecast.R.string.network_error), result.message)
        runBlocking(Dispatchers.IO) { assertEquals("Stored", db.settingsDao().getSettings("99")!!.weatherText) }
    }
}
