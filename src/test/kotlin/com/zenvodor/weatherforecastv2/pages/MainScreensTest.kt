/*
 * Robolectric tests of the main screens, driven through MainActivity's view bindings and checked
 * both on screen and in the Room tables. @Before serves three cities with their current weather.
 * start() stores the chosen cities and preferences, then launches the activity. @After closes what
 * DetailScreens opened. Screens change asynchronously, so each step waits with waitFor until its
 * text, navigation destination or stored value appears. Stored temperatures are read as
 * Fahrenheit: the expected text shows them converted when isMetric is true and as stored when it
 * is false.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config.AppProviders
import app.config.Preferences
import app.weather.City
import app.weather.Weather
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.pages.DetailScreens.main
import com.zenvodor.weatherforecastv2.pages.DetailScreens.mainViewModel
import com.zenvodor.weatherforecastv2.pages.DetailScreens.nav
import com.zenvodor.weatherforecastv2.pages.DetailScreens.page
import com.zenvodor.weatherforecastv2.pages.DetailScreens.shown
import com.zenvodor.weatherforecastv2.pages.DetailScreens.text
import com.zenvodor.weatherforecastv2.pages.DetailScreens.waitFor
import com.zenvodor.weatherforecastv2.storage.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** The city pager, the weather page, the city list and add city, through MainActivity, with stored cities and the stub server. */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Both are getters, read anew on each use, so calls made after the database is closed and
     * cleared ask AppProviders again instead of holding the closed instance.
     */
    private val dao get() = AppProviders.getDatabase().getCityDao()

    @Before
    fun startServer() {
        Locale.setDefault(Locale.US) // the popular cities are the English list
        // The served keys 11, 12 and 13 are the ones start() gives Porto, Portland and Oslo, and
        // the add-city search finds its one result among these three names.
        DetailScreens.serve(
            """{"cities": [
              {"key": "11", "name": "Porto", "lat": 41.15, "lon": -8.61, "timeZone": "Europe/Lisbon", "current": {"temperature": 68, "icon": 1, "text": "Sunny"}},
              {"key": "12", "name": "Portland", "lat": 45.52, "lon": -122.68, "timeZone": "America/Los_Angeles", "current": {"temperature": 50, "icon": 7, "text": "Cloudy"}},
              {"key": "13", "name": "Oslo", "lat": 59.91, "lon": 10.75, "timeZone": "Europe/Oslo", "current": {"temperature": 32, "icon": 22, "text": "Snow"}}]}"""
        )
    }

    @After
    fun stop() = DetailScreens.close()

    /** Stores the cities (the first is the home city) with their current weather, fresh, then starts MainActivity. */
    private fun start(vararg cities: Pair<String, Double>): MainActivity {
        // The rows and the store are written and finished inside runBlocking before the launch, so
        // the activity's first reads already see them.
        runBlocking {
            cities.forEachIndexed { i, (name, temperature) ->
                val key = when (name) { "Porto" -> "11"; "Portland" -> "12"; else -> "13" }
                val weather = Weather(key = key, temperature = temperature, weatherIcon = 1, weatherText = "Sunny")
                // In argument order createDate is 0, 1000, 2000 and modifyDate is 1, 2, 3, so only
                // the first city has createDate 0, and the city list shows the cities in the order
                // passed: with Porto, Oslo, Portland, Oslo is row 1.
                dao.insertCity(City(key = key, localizedName = name, createDate = i * 1000L, modifyDate = i + 1L,
                    timeZone = "Europe/Lisbon", refreshDate = System.currentTimeMillis(), weather = weather))
                // The current weather is also saved through settingsDao under the city's key,
                // where WeatherWorkerTest reads a city's weatherText back.
                AppProviders.getDatabase().settingsDao().saveSettings(weather)
            }
            // isMetric starts true, so a stored 68 shows as 20°, since (68 − 32) × 5 / 9 = 20.
            Preferences.getDataStore(app).edit { it[Preferences.firstOpenApp] = false; it[Preferences.showScore] = false; it[Preferences.isMetric] = true }
        }
        return restart()
    }

    private fun restart(): MainActivity {
        val activity = DetailScreens.launch()
        // The launch returns before the view model has loaded the stored cities, and the pager has
        // no pages until then, so this waits for them.
        waitFor { activity.mainViewModel().cities.isNotEmpty() }
        return activity
    }

    private fun MainActivity.pager(): ViewPager2 = main().binding.pager

    private fun RecyclerView.laidOut(count: Int): RecyclerView {
        waitFor { adapter!!.itemCount == count }
        // RecyclerView creates its child rows in a layout pass, so this forces one: 1080 wide with
        // an unspecified height, laid out 4000 tall, enough for getChildAt to find every row once
        // the adapter holds count items.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1080, 4000)
        return this
    }

    /**
     * The first emission of observeCities is the stored list at that moment, so these names show
     * what the database holds rather than what the adapter holds.
     */
    private fun names() = runBlocking { dao.observeCities().first().map { it.localizedName } }

    @Test
    fun pagerShowsAPagePerCityWithTheStoredTemperatureInTheChosenUnit() {
        val activity = start("Porto" to 68.0, "Oslo" to 32.0)
        // One page per stored city: two here.
        assertEquals(2, activity.pager().adapter!!.itemCount)
        assertEquals("Porto", activity.main().binding.tvCity.text.toString())
        val page = activity.page()
        // The stored 68 reads 20° while isMetric is true.
        waitFor { page.binding.tvTem.text.toString() == "20°" }

        // Flipping isMetric in the store while the page is open must change the shown value back
        // to the stored 68 without a relaunch.
        runBlocking { Preferences.getDataStore(app).edit { it[Preferences.isMetric] = false } }
        waitFor { page.binding.tvTem.text.toString() == "68°" }

        // isMetric stays false, so Oslo's stored 32 shows as 32°.
        activity.pager().currentItem = 1
        waitFor { activity.main().binding.tvCity.text.toString() == "Oslo" }
        waitFor { activity.page().binding.tvTem.text.toString() == "32°" }

        // the home menu is the way to the settings
        activity.main().binding.toolbar.menu.performIdentifierAction(R.id.menu_settings, 0)
        waitFor { activity.nav().currentDestination?.id == R.id.settingsFragment }
    }

    @Test
    fun cityListDeletesReordersAndSelects() {
        var activity = start("Porto" to 68.0, "Oslo" to 32.0, "Portland" to 50.0)
        // Tapping the city name on the main page opens the city list.
        activity.main().binding.tvCity.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.cityFragment }
        var list = (activity.shown() as CityFragment).binding.recyclerView.laidOut(3)
        // Rows follow the order passed to start: Porto, Oslo, Portland.
        assertEquals("Oslo", list.getChildAt(1).text(R.id.tv_name))

        // drag Oslo below Portland, as the touch helper drives the list's callback
        val adapter = list.adapter as CityFragment.CityAdapter
        val callback = adapter.swipeCallback!!
        val from = list.getChildViewHolder(list.getChildAt(1))
        val to = list.getChildViewHolder(list.getChildAt(2))
        // The drag state is set first, as ItemTouchHelper does when a drag begins.
        callback.onSelectedChanged(from, ItemTouchHelper.ACTION_STATE_DRAG)
        // ItemTouchHelper calls onMoved only when onMove accepts the move, here from position 1 to
        // 2.
        if (callback.onMove(list, from, to)) callback.onMoved(list, from, 1, to, 2, 0, 0)
        waitFor { adapter.getData().map { it.localizedName } == listOf("Porto", "Portland", "Oslo") }
        list.laidOut(3)
        // clearView ends the drag, which is the drop. The stored order is awaited only after it,
        // while the adapter's list already changed before it.
        callback.clearView(list, from)
        waitFor { names() == listOf("Porto", "Portland", "Oslo") }

        // The database is closed and its instance cleared, so the check after the relaunch shows
        // that the new order was stored and not only held in memory.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        activity = restart()
        // After the relaunch the view model's cities keep the dragged order.
        assertEquals(listOf("Porto", "Portland", "Oslo"), activity.mainViewModel().cities.map { it.localizedName })
        activity.pager().currentItem = 2 // Oslo's page is made at index 2
        // isMetric is still true in this test, so Oslo's 32 shows as 0°, since (32 − 32) × 5 / 9 =
        // 0.
        waitFor { activity.page().binding.tvTem.text.toString() == "0°" }
        activity.main().binding.tvCity.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.cityFragment }
        list = (activity.shown() as CityFragment).binding.recyclerView.laidOut(3)

        // the delete of a saved city (not the home city) removes it
        val delete = list.getChildAt(1).findViewById<View>(R.id.tv_delete)!!
        assertEquals(View.VISIBLE, delete.visibility)
        delete.performClick()
        waitFor { names() == listOf("Porto", "Oslo") }

        // a tap on a row selects that city's page
        list.laidOut(2).getChildAt(1)!!.findViewById<View>(R.id.item_layout)!!.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.mainFragment }
        waitFor { activity.pager().currentItem == 1 }
        assertEquals("Oslo", activity.main().binding.tvCity.text.toString())
        waitFor { activity.page().binding.tvTem.text.toString() == "0°" } // a page that reads Oslo at its new index
    }

    @Test
    fun addCityFindsACityByTextAndAddsIt() {
        val activity = start("Porto" to 68.0)
        activity.main().binding.tvCity.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.cityFragment }
        (activity.shown() as CityFragment).binding.tvSearch.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.cityAddFragment }
        val add = activity.shown() as CityAddFragment
        val hot = add.binding.recyclerView.adapter!!
        // The popular list fills asynchronously, so the looper is run until idle before its size
        // is taken as the baseline.
        DetailScreens.idle()
        val hotCount = hot.itemCount

        // an empty search text searches nothing: the popular cities stay
        add.binding.etSearch.setText("  ")
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        add.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        DetailScreens.idle()
        // A text of only spaces leaves the item count as it was.
        assertEquals(hotCount, hot.itemCount)

        // a search with no match empties the list
        add.binding.etSearch.setText("zzz")
        add.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // zzz matches none of the served names, and the test waits both for an empty list and for
        // tvTitle to show.
        waitFor { hot.itemCount == 0 && add.binding.tvTitle.visibility == View.VISIBLE }

        add.binding.etSearch.setText("osl")
        // ivClear shows as soon as there is text, before any search runs.
        assertEquals(View.VISIBLE, add.binding.ivClear.visibility)
        add.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Of Porto, Portland and Oslo, only Oslo holds osl, ignoring case, so exactly one row is
        // expected.
        val results = add.binding.recyclerView.laidOut(1)
        // Only the part before the first comma is compared on both sides. "Oslo, Oslo (Norway)"
        // gives "Oslo", so the row's name must read Oslo up to any comma.
        assertEquals("Oslo, Oslo (Norway)".substringBefore(','), results.getChildAt(0)!!.text(R.id.tv_name).substringBefore(','))
        // Tapping the result adds the city and returns to the city list.
        results.getChildAt(0)!!.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.cityFragment }
        // The added city comes after the home city.
        waitFor { names() == listOf("Porto", "Oslo") }
        (activity.shown() as CityFragment).binding.recyclerView.laidOut(2)
    }
}
