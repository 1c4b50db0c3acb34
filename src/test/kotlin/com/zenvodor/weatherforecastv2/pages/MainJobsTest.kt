/*
 * Drives MainActivity against a WeatherServer that serves ten cities. The tests cover refreshing
 * stale weather on resume, the weather page's cards opening their destinations with arguments, a
 * first start located by GPS fixes, the loader's fallback with no fix, and the ten-city limit.
 * Porto, key 11, is the stored home city and the only one with an alert, air data and hours. Each
 * test begins through DetailScreens.start or launch, waits on pages and the stores through
 * waitFor, and ends with close(), which stops the server and resets the app.
 */
package com.zenvodor.weatherforecastv2.pages

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.config.AppProviders
import app.config.Preferences
import app.weather.City
import app.weather.Weather
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.data.alert.AlertItem
import com.zenvodor.weatherforecastv2.pages.DetailScreens.main
import com.zenvodor.weatherforecastv2.pages.DetailScreens.mainViewModel
import com.zenvodor.weatherforecastv2.pages.DetailScreens.nav
import com.zenvodor.weatherforecastv2.pages.DetailScreens.page
import com.zenvodor.weatherforecastv2.pages.DetailScreens.shown
import com.zenvodor.weatherforecastv2.pages.DetailScreens.text
import com.zenvodor.weatherforecastv2.pages.DetailScreens.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Refresh, the weather page's card taps, the first located start and the city limit, through MainActivity and the stub server. */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    /**
     * The order gives the keys: Porto 11, Oslo 12, up to Tunis 20.
     */
    private val names = listOf("Porto", "Oslo", "Lima", "Quito", "Cairo", "Dakar", "Delhi", "Hanoi", "Perth", "Tunis")

    @Before
    fun startServer() {
        // ten cities, keys 11.., °F 50, 59, 68...; Porto (the stored home city) with an alert and its air
        val day = """{"max": 64, "min": 52, "dayIcon": 3, "dayText": "Sunny", "nightIcon": 35, "nightText": "Clear"}"""
        // For i > 0 the city lies at lat 10 + 5i and lon 3i, so Oslo is at 15, 3 and Lima at 20,
        // 6, the fixes used later. Its current temperature is 50 + 9i °F, so Tunis (i = 9) gets
        // 131 °F.
        val cities = names.mapIndexed { i, name ->
            val extra = if (i > 0) "" else """, "alerts": [{"id": 1, "description": "Wind warning", "color": "#FF9800"}],
                "air": {"pollutants": [{"type": "PM2_5", "concentration": 9, "index": 27}]}, "hours": [{"temperature": 60}]"""
            """{"key": "${11 + i}", "name": "$name", "lat": ${if (i == 0) 41.15 else 10.0 + 5 * i}, "lon": ${if (i == 0) -8.61 else 3.0 * i},
                "timeZone": "Europe/Lisbon", "current": {"temperature": ${50 + 9 * i}, "text": "Fair"}, "days": [$day, $day]$extra}"""
        }
        // joinToString uses ", " as its separator, which gives a valid JSON array of the ten city
        // objects.
        DetailScreens.serve("""{"cities": [${cities.joinToString()}]}""")
    }

    @After
    fun stop() = DetailScreens.close()

    /**
     * The text of the page's temperature view, as the user sees it.
     */
    private fun WeatherFragment.temperature() = binding.tvTem.text.toString()

    /**
     * Writes Porto's current weather straight into the database, with no refresh in between, so
     * the page shows whatever is stored.
     */
    private fun storeWeather(temperature: Double) = runBlocking {
        AppProviders.getDatabase().settingsDao().saveSettings(Weather(key = "11", temperature = temperature, weatherText = "Fair"))
    }

    /** Leaves the main screen for the daily list and comes back: the weather page is made and resumed anew. */
    private fun MainActivity.reopen(): WeatherFragment {
        // Navigating away destroys the main screen's pages, so popping back makes a new page that
        // goes through resume again.
        nav().navigate(R.id.dailyFragment)
        waitFor { nav().currentDestination?.id == R.id.dailyFragment }
        nav().popBackStack()
        return page()
    }

    /**
     * Walks the view tree depth-first, looking for a TextView with exactly this text.
     */
    private fun View.shows(text: String): Boolean = this is TextView && this.text.toString() == text ||
        this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }

    @Test
    fun staleWeatherRefreshesOnResumeThroughThePullAndFreshWeatherIsKept() {
        // Metric units make the page show °C: 50 °F becomes 10°.
        val activity = DetailScreens.start { it[Preferences.isMetric] = true }
        // Porto was never refreshed in this run: its page pulls the server's 50 °F as it resumes, and the pull ends
        var page = activity.page()
        waitFor { page.temperature() == "10°" && page.binding.refreshLayout.state == RefreshState.None }
        // the worker the refresh of the first city started is done before other data is stored
        waitFor { DetailScreens.weatherWork().let { it.isNotEmpty() && it.all { work -> work.state.isFinished } } }

        // 68 °F is 20 °C, and the page follows the stored value without a refresh.
        storeWeather(68.0)
        waitFor { page.temperature() == "20°" }
        page = activity.reopen()
        waitFor { page.temperature() == "20°" }
        // Ten more idles give 500 ms of looper time in which a refresh could start; the state has
        // to stay None, so weather refreshed moments ago is kept.
        repeat(10) { DetailScreens.idle() }
        assertEquals(RefreshState.None, page.binding.refreshLayout.state)

        // 31 minutes after its refresh the city is stale again
        activity.mainViewModel().cities[0].refreshDate = System.currentTimeMillis() - 31 * 60_000L
        // With refreshDate 31 minutes back, the new page refreshes again and shows the server's
        // 10°.
        page = activity.reopen()
        waitFor { page.temperature() == "10°" && page.binding.refreshLayout.state == RefreshState.None }
    }

    @Test
    fun weatherCardsOpenTheirPagesWithTheArgumentsOfTheGraph() {
        val activity = DetailScreens.start { it[Preferences.isMetric] = true }
        /** Taps the card once the page shows the refreshed days, alert and pollutants; the arguments of the page it opens. */
        fun tap(destination: Int, card: (WeatherFragment) -> View): android.os.Bundle {
            // The page is found again for each tap, because navigating away and back replaces it.
            val page = activity.page()
            waitFor {
                page.binding.recyclerViewDays.adapter!!.itemCount == 2 && page.binding.listAirs.adapter!!.itemCount == 1 &&
                    page.binding.viewAlert.visibility == View.VISIBLE
            }
            card(page).performClick()
            waitFor { activity.nav().currentDestination?.id == destination }
            // A destination with no arguments gives back an empty Bundle, so the caller's reads
            // get defaults rather than failing.
            val arguments = activity.nav().currentBackStackEntry!!.arguments ?: android.os.Bundle()
            // Going back to the main screen lets the next tap start from the weather page.
            activity.nav().popBackStack()
            return arguments
        }

        // the lists that get their data after the page's first layout show it: several hours across, the Details grid's rows
        val page = activity.page()
        val details = page.binding.listDetails
        waitFor { page.binding.listHours.childCount > 1 && details.childCount > 3 }
        // The last cell sits below the first, so the Details grid has been laid out in more than
        // one row.
        assertTrue(details.getChildAt(details.childCount - 1).top > details.getChildAt(0).top)
        tap(R.id.dailyFragment) { it.binding.tvDaysMore }
        // The second day row opens the day details at index 1.
        assertEquals(1, tap(R.id.dailyDetailsFragment) { it.binding.llDays.getChildAt(1) }.getInt("selectedIndex"))
        assertEquals(0, tap(R.id.sunMoonFragment) { it.binding.tvSunMoonMore }.getInt("index"))
        // Porto's data has one pollutant, so the AQI page receives an array of one.
        assertEquals(1, tap(R.id.aqiFragment) { it.binding.viewAir }.getParcelableArray("pollutants")!!.size)
        tap(R.id.indicesFragment) { it.binding.viewIndices }
        val alerts = tap(R.id.alertFragment) { it.binding.viewAlert }.getParcelableArray("list")!!
        assertEquals("Wind warning", (alerts.single() as AlertItem).description)
        val radar = tap(R.id.webFragment) { it.binding.viewRadar }
        // The radar page gets an empty URL, the city name and the city's coordinates as strings.
        assertEquals(listOf("", "Porto", "41.15", "-8.61"), listOf("url", "title", "lat", "lon").map { radar.getString(it) })
    }

    /** A first start with the location permission given: onboarding's location choice, its dialog's OK, back to the main screen. */
    private fun startLocated(locationOn: Boolean): MainActivity {
        // The location permissions are granted before launch, so the permissions dialog's OK can
        // go straight on to the main screen.
        shadowOf(DetailScreens.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(DetailScreens.app.getSystemService(LocationManager::class.java))
        // With locationOn false, neither location nor the GPS provider is on, so no fix ever
        // arrives.
        manager.setLocationEnabled(locationOn)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn)
        val activity = DetailScreens.launch()
        waitFor { activity.nav().currentDestination?.id == R.id.firstFragment }
        // The location button on onboarding leads to the permissions dialog.
        activity.findViewById<View>(R.id.bt_location)!!.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.permissionsDialog }
        (activity.shown() as PermissionsDialog).binding.btOk.performClick()
        // the main screen awaits the first fix behind its loader
        waitFor { activity.nav().currentDestination?.id == R.id.mainFragment && activity.main().binding.lottieView.visibility == View.VISIBLE }
        // While the loader is up, the add-city button stays hidden.
        assertEquals(View.GONE, activity.main().binding.mbAddCity.visibility)
        return activity
    }

    /**
     * A fix from the GPS provider at the given coordinates, sent through the shadow
     * LocationManager.
     */
    private fun fix(latitude: Double, longitude: Double) = shadowOf(DetailScreens.app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            // The fix is stamped with the current elapsed time, so it counts as recent.
            it.latitude = latitude; it.longitude = longitude; it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })

    @Test
    fun theFirstFixBecomesTheLocatedHomeCityAndTheUnitsDialogFollows() {
        val activity = startLocated(locationOn = true)
        // 15, 3 are Oslo's coordinates in the server data.
        fix(15.0, 3.0)
        waitFor { activity.nav().currentDestination?.id == R.id.settingsDialog }
        val home = runBlocking { AppProviders.getDatabase().getCityDao().getCurrentCity() }!!
        assertEquals("Oslo", home.localizedName)
        // The units dialog follows the first fix; popping it shows the main screen.
        activity.nav().popBackStack()
        waitFor { activity.main().binding.tvCity.text.toString() == "Oslo" }
        assertEquals(View.VISIBLE, activity.main().binding.ivLocal.visibility)
        assertEquals(View.GONE, activity.main().binding.lottieView.visibility)

        // a minute later (the fetcher's interval) a fix far enough away locates the user anew: Lima replaces Oslo
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // 20, 6 are Lima's coordinates.
        fix(20.0, 6.0)
        waitFor { activity.main().binding.tvCity.text.toString() == "Lima" }
        val stored = runBlocking { AppProviders.getDatabase().getCityDao().observeCities().first() }
        // Only Lima remains in the city table, so the located city was replaced, not added.
        assertEquals(listOf("Lima"), stored.map { it.localizedName })
    }

    @Test
    fun withoutAFixTheLoaderOffersAddingACityAfter15Seconds() {
        // With no fix, the loader's countdown has to show the add-city button.
        val activity = startLocated(locationOn = false)
        // the countdown's delays run on Dispatchers.Default, in real time: about 16 s
        val button = activity.main().binding.mbAddCity
        // waitFor allows up to 40 s of real time, which covers the roughly 16 s countdown.
        waitFor { button.visibility == View.VISIBLE }
        button.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.cityAddFragment }
        val arguments = activity.nav().currentBackStackEntry!!.arguments!!
        // The add page opens ready to add a local city and to handle back itself.
        assertTrue(arguments.getBoolean("addLocal") && arguments.getBoolean("interceptBack"))
    }

    @Test
    fun theTenthCityIsStoredListedAndRefreshedAndAnEleventhIsRefused() {
        runBlocking {
            // Keys 12 to 19 with Porto give nine cities, one below the limit. createDate increases
            // with i, so these follow Porto in order.
            for (i in 1..8) AppProviders.getDatabase().getCityDao().insertCity(
                City(key = "${11 + i}", localizedName = names[i], createDate = i * 1000L, modifyDate = i.toLong(), timeZone = "Europe/Lisbon"))
        }
        val activity = DetailScreens.start { it[Preferences.isMetric] = true }
        waitFor { activity.mainViewModel().cities.size == 9 }
        activity.main().binding.tvCity.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.cityFragment }
        val cityPage = activity.shown() as CityFragment
        cityPage.binding.tvSearch.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.cityAddFragment }
        val add = activity.shown() as CityAddFragment
        // The search text is lower case.
        add.binding.etSearch.setText("tunis")
        add.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { add.binding.recyclerView.adapter!!.itemCount == 1 }
        // A fixed width of 1080 px and an unspecified height, so the single result gets a child
        // view to click.
        add.binding.recyclerView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1080, 2000) }
        add.binding.recyclerView.getChildAt(0)!!.performClick()

        // back on the list: Tunis stored, listed last and refreshed (131 °F)
        waitFor { activity.nav().currentDestination?.id == R.id.cityFragment }
        val list = (activity.shown() as CityFragment).binding.recyclerView
        waitFor { runBlocking { AppProviders.getDatabase().getCityDao().observeCities().first() }.any { it.localizedName == "Tunis" } }
        waitFor {
            // A tall layout gives all ten rows a child view, so row index 9 exists.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); list.layout(0, 0, 1080, 20000)
            // Tunis, at 131 °F, shows as 55° in °C, proof that it was refreshed after being added.
            list.childCount == 10 && list.getChildAt(9).text(R.id.tv_name) == "Tunis" && list.getChildAt(9).text(R.id.tv_temp) == "55°"
        }

        // with ten cities the search is refused with a message
        waitFor { activity.mainViewModel().cities.size == 10 }
        (activity.shown() as CityFragment).binding.tvSearch.performClick()
        val tip = activity.getString(R.string.add_city_tip)
        // The add_city_tip text has to appear somewhere in the window's view tree.
        waitFor { activity.window.decorView.shows(tip) }
        // The refused search leaves the city list in place.
        assertEquals(R.id.cityFragment, activity.nav().currentDestination?.id)
    }
}
