package app.config

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import weatherstub.WeatherServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherApiTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: WeatherServer

    @Before
    fun startServer() {
        val data = folder.newFile("cities.json")
        data.writeText(
            """{"cities": [
              {"key": "11", "name": "Porto", "lat": 41.15, "lon": -8.61, "timeZone": "Europe/Lisbon"},
              {"key": "12", "name": "Portland", "lat": 45.52, "lon": -122.68, "timeZone": "America/Los_Angeles"},
              {"key": "13", "name": "Oslo", "lat": 59.91, "lon": 10.75, "timeZone": "Europe/Oslo"}]}"""
        )
        server = WeatherServer(data.toPath(), 0).also { it.start() }
        System.setProperty(AppProviders.API_URL_PROPERTY, "http://localhost:${server.port()}/")
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(AppProviders.API_URL_PROPERTY)
    }

    @Test
    fun textSearchReturnsOnlyTheMatchingCities() = runBlocking {
        val found = AppProviders.getApiService().searchLocations(query = "port", language = "en", apkey = "YOUR_API_KEY")
        assertEquals(listOf("11", "12"), found.map { it.key })
    }

    @Test
    fun unknownKeyGetsNotFound() {
        val error = runCatching { runBlocking { AppProviders.getApiService().getCurrent("99") } }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
    }
}
