/*
 * Checks the daily list, the daily details pager, and the weather page's day row and wind card,
 * all fed by days the test stores through DetailScreens.storeDays. The list leaves out days before
 * today, a row opens the details on that day, and a tap on the details' day strip turns the pager
 * back. The weather page test stores new days while the page runs to show that the page follows
 * the database.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.recyclerview.widget.RecyclerView
import app.config.Preferences
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.pages.DetailScreens.go
import com.zenvodor.weatherforecastv2.pages.DetailScreens.nav
import com.zenvodor.weatherforecastv2.pages.DetailScreens.page
import com.zenvodor.weatherforecastv2.pages.DetailScreens.shown
import com.zenvodor.weatherforecastv2.pages.DetailScreens.text
import com.zenvodor.weatherforecastv2.pages.DetailScreens.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The weather page's days, the daily list and daily details, reached as the weather page reaches them, over days the test stores. */
@RunWith(RobolectricTestRunner::class)
class DailyScreensTest {
    @After
    fun close() = DetailScreens.close()

    /**
     * Waits for the expected item count, then lays the list out at 1080 by 6000 so that every row
     * exists as a child.
     */
    private fun RecyclerView.laidOut(count: Int): RecyclerView {
        waitFor { adapter!!.itemCount == count }
        measure(0, 0); layout(0, 0, 1080, 6000)
        return this
    }

    @Test
    fun listShowsOneRowPerDayFromTodayAndARowOpensThatDaysDetails() {
        // Four days starting yesterday, but the list shows three because it starts at today.
        DetailScreens.storeDays(first = -1, count = 4) // yesterday, today and two more
        val activity = DetailScreens.start()
        activity.go(R.id.action_mainFragment_to_dailyFragment)
        val list = (activity.shown() as DailyFragment).binding.recyclerView.laidOut(3)
        assertEquals("Today", list.getChildAt(0).text(R.id.tv_date).substringBefore(' '))
        assertEquals("25° / 15°", list.getChildAt(0).text(R.id.tv_max_min))

        // The third row is two days after today, so the details open on page 2 of three.
        list.getChildAt(2).performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.dailyDetailsFragment }
        val details = activity.shown() as DailyDetailsFragment
        waitFor { details.binding.pager.adapter?.itemCount == 3 && details.childFragmentManager.fragments.isNotEmpty() }
        assertEquals(2, details.binding.pager.currentItem)
        val page = details.childFragmentManager.fragments.single { it.isResumed } as DailyItemFragment
        // The resumed page belongs to the tapped day, as its phrases and its 35° show.
        assertEquals("Sunny day 3", page.binding.tvDayPhrase.text.toString())
        assertEquals("Clear night 3", page.binding.tvNightPhrase.text.toString())
        assertEquals("35°", page.binding.tvDayTemp.text.toString())

        // A tap on the day strip turns the pager to that day
        val strip = details.binding.recyclerViewOpt.laidOut(3)
        strip.getChildAt(0).performClick()
        waitFor { details.binding.pager.currentItem == 0 }
    }

    @Test
    fun weatherPageDaysAndTheirWindFollowAChangeOfTheStoredDays() {
        DetailScreens.storeDays(first = 0, count = 3, rain = 40, type = "Rain")
        val activity = DetailScreens.start { it[Preferences.isWindHours] = false } // the wind card shows the days
        val page = activity.page()
        fun today() = page.binding.llDays.getChildAt(0)
        val wind = page.binding.listWind
        // Waits until the first day shows the stored 40% rain and the wind list has rows.
        waitFor { today().text(R.id.tv_rain) == "40%" && wind.childCount > 0 }
        // Keeps the first wind row's speed to compare with after the days change.
        val speed = wind.getChildAt(0).text(R.id.tv_speed)

        // Storing the same days again with no rain and wind 30 must update both cards while the
        // page stays open.
        DetailScreens.storeDays(first = 0, count = 3, rain = 0, wind = 30.0)
        // Zero rain shows as empty text, not as "0%".
        waitFor { today().text(R.id.tv_rain) == "" && wind.getChildAt(0).text(R.id.tv_speed) != speed }
    }

    @Test
    fun noStoredDaysLeaveTheListEmpty() {
        val activity = DetailScreens.start()
        activity.go(R.id.action_mainFragment_to_dailyFragment)
        // With no stored days the adapter holds nothing, so the count is read at once without
        // waiting.
        assertEquals(0, (activity.shown() as DailyFragment).binding.recyclerView.adapter!!.itemCount)
    }
}
