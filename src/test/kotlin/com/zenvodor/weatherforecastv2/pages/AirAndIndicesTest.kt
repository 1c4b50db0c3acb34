/*
 * Drives the air-quality and life-indices pages of a running MainActivity, with the server holding
 * only city 11's air days and index values. The air page combines three sources: the stored
 * CityOther row for the index and category, the pollutants passed in the navigation action, and
 * the server's days. The indices page shows one date per index value, and tapping a date moves the
 * pager to that day's page.
 */
package com.zenvodor.weatherforecastv2.pages

import android.graphics.Rect
import app.config.AppProviders
import app.forecast.ui.ActionMainFragmentToAqiFragment
import app.weather.CityOther
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.data.air.Pollutant
import app.forecast.ui.IndicesItemFragment
import com.zenvodor.weatherforecastv2.pages.DetailScreens.go
import com.zenvodor.weatherforecastv2.pages.DetailScreens.nav
import com.zenvodor.weatherforecastv2.pages.DetailScreens.shown
import com.zenvodor.weatherforecastv2.pages.DetailScreens.text
import com.zenvodor.weatherforecastv2.pages.DetailScreens.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import weatherstub.WeatherServer

/** Air quality and life indices: stored and passed-in values plus the API's days, from the stub server. */
@RunWith(RobolectricTestRunner::class)
class AirAndIndicesTest {
    private lateinit var server: WeatherServer

    @Before
    fun startServer() {
        // Only "11" is known; the other tests' cities get the server's 404.
        server = DetailScreens.serve(
            """{"cities": [{"key": "11", "name": "Porto", "lat": 41.15, "lon": -8.61, "timeZone": "${DetailScreens.ZONE}",
               "airDays": [30, 55, 80],
               "indices": [{"id": 1, "name": "Running", "values": [8, 2]}, {"id": 2, "name": "Flu", "values": [3, 9]},
                           {"id": 13, "name": "Hiking", "values": [5, 5]}]}]}"""
        )
    }

    @After
    fun stop() = DetailScreens.close()

    @Test
    fun airQualityShowsTheStoredIndexThePollutantsAndOneRowPerComingDay() {
        // The stored row gives the header its index and category: 42.0 and Fair show as "42.0 -
        // Fair".
        runBlocking {
            AppProviders.getDatabase().alertDao()
                .saveAlert(CityOther(key = "11", overallPlumeLabsIndex = 42.0, category = "Fair", hazardStatement = "Fine for most"))
        }
        val activity = DetailScreens.start()
        // Pollutants are passed in the navigation action, not fetched, so the one pollutant passed
        // gives one row in listAirs.
        activity.go(ActionMainFragmentToAqiFragment(arrayOf(Pollutant(type = "PM2_5", plumeLabsIndex = 27.0))))
        val aqi = activity.shown() as AqiFragment
        waitFor { aqi.binding.recyclerViewAqi.adapter!!.itemCount == 2 } // tomorrow and the day after
        waitFor { aqi.binding.recyclerViewAqi.childCount > 0 } // laid out below the air card
        assertTrue(aqi.binding.tvAirCategory.getGlobalVisibleRect(Rect())) // the page's content shows below its toolbar
        assertEquals("42.0 - Fair", aqi.binding.tvAirCategory.text.toString())
        assertEquals("Fine for most", aqi.binding.tvHazardStatement.text.toString())
        assertEquals(1, aqi.binding.listAirs.adapter!!.itemCount)
        assertFalse(aqi.binding.loadingView.root.isShown)
    }

    @Test
    fun aFailedAirQualityCallLeavesTheDaysEmpty() {
        val activity = DetailScreens.start()
        // Stopping the server after start-up makes the air request fail, so the days list is still
        // empty once the loading view hides.
        server.stop()
        activity.go(ActionMainFragmentToAqiFragment(arrayOf()))
        val aqi = activity.shown() as AqiFragment
        waitFor { !aqi.binding.loadingView.root.isShown }
        assertEquals(0, aqi.binding.recyclerViewAqi.adapter!!.itemCount)
    }

    @Test
    fun indicesShowEachDateAndAChosenDateTurnsToItsPage() {
        val activity = DetailScreens.start()
        activity.go(R.id.action_mainFragment_to_indicesFragment)
        val indices = activity.shown() as IndicesFragment
        val dates = indices.binding.recyclerView
        // Two dates, because each index has two values.
        waitFor { dates.adapter!!.itemCount == 2 }
        // Measured and laid out by hand so that the RecyclerView creates the rows that getChildAt
        // reads.
        dates.measure(0, 0); dates.layout(0, 0, 1080, 400)
        assertEquals("Today", dates.getChildAt(0).text(R.id.tv_week))

        // Tapping the second date moves the pager to page 1.
        dates.getChildAt(1).performClick()
        waitFor { indices.binding.pager.currentItem == 1 }
        // Tomorrow's page: its grid holds the chosen indices only (not "Flu"), its header the first one's category
        waitFor { indices.childFragmentManager.fragments.any { it.isResumed && (it as IndicesItemFragment).binding.tvTitle.text == "Fair" } }
        // Only the page on screen is resumed, because the pager keeps its other pages created but
        // not resumed.
        val page = indices.childFragmentManager.fragments.single { it.isResumed } as IndicesItemFragment
        // Tomorrow's grid keeps Running (id 1) and Hiking (id 13) and drops Flu (id 2).
        assertEquals(2, page.binding.recyclerView.adapter!!.itemCount)
    }
}
