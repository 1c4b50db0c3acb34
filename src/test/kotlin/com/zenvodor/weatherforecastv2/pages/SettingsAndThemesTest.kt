/*
 * Robolectric tests of the settings and themes pages. Taps on their toggles, switch and theme rows
 * must land in the Preferences DataStore, read back through prefs(), and some of them must add
 * WeatherWorker runs, counted through weatherWork(). Each test launches MainActivity through
 * DetailScreens.start, navigates with go or by tapping, and takes the fragment on screen from
 * shown(). Every write and run completes asynchronously, so each check waits with waitFor. Run
 * counts are compared against a baseline taken just before a tap, so only the change that tap
 * causes is checked.
 */
package com.zenvodor.weatherforecastv2.pages

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.config.Preferences
import app.forecast.ui.ThemesItemFragment
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.pages.DetailScreens.go
import com.zenvodor.weatherforecastv2.pages.DetailScreens.nav
import com.zenvodor.weatherforecastv2.pages.DetailScreens.prefs
import com.zenvodor.weatherforecastv2.pages.DetailScreens.shown
import com.zenvodor.weatherforecastv2.pages.DetailScreens.waitFor
import com.zenvodor.weatherforecastv2.pages.DetailScreens.weatherWork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings and themes: what they store in the one settings store and the worker runs they start. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndThemesTest {
    @After
    fun close() = DetailScreens.close()

    /**
     * Each toggle holds the radio buttons rb_start and rb_end, and a click checks the chosen side.
     */
    private fun View.tap(side: Int) = findViewById<RadioButton>(side)!!.performClick()

    /**
     * Starts with every unit and the notification stored as the page shows them by default, so its
     * first reading of the store writes nothing back; opens settings and waits until it shows them.
     */
    private fun settings(): Pair<MainActivity, SettingsFragment> {
        // A stored true shows rb_end checked and a false shows rb_start. The wait below and the
        // last check of the first test, after isMetric becomes false, bear this out.
        val activity = DetailScreens.start { stored ->
            for (key in listOf(Preferences.isMetric, Preferences.isKm, Preferences.isM, Preferences.isMb,
                Preferences.isWindKm, Preferences.isMM, Preferences.isTime24, Preferences.showNotification)) stored[key] = true
            stored[Preferences.dateFormat] = "MM/dd"
        }
        activity.go(R.id.settingsFragment)
        val page = activity.shown() as SettingsFragment
        // rb_end checked on the temperature toggle is the sign that the page has read isMetric
        // true from the store.
        waitFor { page.binding.toggleTemp.findViewById<RadioButton>(R.id.rb_end)!!.isChecked }
        // Ten idle rounds let any remaining work from that first reading finish before a test
        // looks at the store.
        repeat(10) { DetailScreens.idle() }
        return activity to page
    }

    @Test
    fun unitTogglesAreStoredAndKeptAfterThemesAndBack() {
        val (activity, page) = settings()
        assertTrue(page.binding.switchNotification.getGlobalVisibleRect(Rect())) // the page's content shows below its toolbar
        // one tap at a time, each stored before the next, as a person taps
        page.binding.toggleTemp.tap(R.id.rb_start)
        // rb_start on the temperature toggle stores isMetric false.
        waitFor { prefs()[Preferences.isMetric] == false }
        page.binding.toggleDateFormat.tap(R.id.rb_start)
        // The date format's start side stores MM-dd in place of the stored MM/dd.
        waitFor { prefs()[Preferences.dateFormat] == "MM-dd" }
        page.binding.togglePressure.tap(R.id.rb_start)
        // All three are checked together, so a later write must not have undone an earlier one.
        waitFor { prefs()[Preferences.isMetric] == false && prefs()[Preferences.dateFormat] == "MM-dd" && prefs()[Preferences.isMb] == false }

        // A value shown from the store reports only that value, not also the side it leaves
        val reported = ArrayList<Boolean>()
        page.binding.toggleLength.onCheckedChange = { reported += it }
        // setChecked sets a value from code, as the store would. The set of reports equals {false}
        // only if at least one report came and every report was false.
        page.binding.toggleLength.setChecked(false)
        assertEquals(setOf(false), reported.toSet())

        // The customize row opens the themes page.
        page.binding.viewCustomize.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.themesFragment }
        // Back on settings, its toggles show the store again and write nothing back
        val stored = prefs()
        activity.nav().popBackStack()
        waitFor { (activity.shown() as? SettingsFragment)?.view?.isAttachedToWindow == true }
        val again = activity.shown() as SettingsFragment
        // Twenty idle rounds with 20 ms pauses, about 400 ms, give a stray write time to land
        // before the store is compared.
        repeat(20) { DetailScreens.idle(); Thread.sleep(20) }
        assertEquals(stored, prefs())
        // isMetric was set false, so the rebuilt toggle shows rb_start.
        assertTrue(again.binding.toggleTemp.findViewById<RadioButton>(R.id.rb_start)!!.isChecked)
    }

    @Test
    fun notificationSwitchIsStoredAndRunsTheWorker() {
        // Notifications allowed (Android 13+ asks first): the switch stores its state and runs the worker at once
        shadowOf(DetailScreens.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (_, page) = settings()
        // Baseline of worker runs before the tap.
        val runs = weatherWork().size
        // The switch starts on, from the stored showNotification true, so this click turns it off.
        page.binding.switchNotification.performClick()
        waitFor { prefs()[Preferences.showNotification] == false }
        // At least one run more than the baseline is expected.
        waitFor { weatherWork().size > runs }
    }

    @Test
    fun withoutTheNotificationPermissionTurningItOnAsksAndOnlyAGrantRunsTheWorker() {
        val (activity, page) = settings()
        // Robolectric records the activities started for a result, and a permission request shows
        // up there as the system dialog's intent.
        val system = shadowOf(activity)
        // The system's permission dialog: the request MainActivity's launcher made, answered back to it
        fun answer(result: Int, vararg asking: String = arrayOf(Manifest.permission.POST_NOTIFICATIONS)) {
            lateinit var asked: Intent
            // Waits for the next such request and keeps its intent.
            waitFor { system.nextStartedActivityForResult?.intent?.also { asked = it } != null }
            val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
            // The request must name exactly the expected permissions, in order.
            assertEquals(asking.toList(), names.toList())
            // The answer goes back with RESULT_OK and one result per named permission, all the
            // same. Two location permissions denied give [DENIED, DENIED].
            system.receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        }
        // The main page asked for the location at start; Android asks one thing at a time
        answer(PackageManager.PERMISSION_DENIED, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Switched off, nothing is asked: the worker runs at once and, with the setting off, cancels the notification
        val runs = weatherWork().size
        page.binding.switchNotification.performClick()
        waitFor { prefs()[Preferences.showNotification] == false }
        // Turning the switch off needs no permission: exactly one run and no request.
        waitFor { weatherWork().size == runs + 1 }
        assertNull(system.nextStartedActivityForResult)

        page.binding.switchNotification.performClick()
        // The on state is stored before the request is answered. A denial then leaves the count at
        // runs + 1.
        waitFor { prefs()[Preferences.showNotification] == true }
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals(runs + 1, weatherWork().size)

        page.binding.switchNotification.performClick()
        // Turning the switch off again runs the worker once more, reaching runs + 2.
        waitFor { weatherWork().size == runs + 2 }
        page.binding.switchNotification.performClick()
        waitFor { prefs()[Preferences.showNotification] == true }
        // The permission is granted both in the shadow application and in the answer, so a later
        // check of it agrees with the grant. Only then does the count reach runs + 3.
        shadowOf(DetailScreens.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        answer(PackageManager.PERMISSION_GRANTED)
        waitFor { weatherWork().size == runs + 3 }
    }

    @Test
    fun chosenThemesAreStoredAndANotificationStyleReRunsTheWorker() {
        val activity = DetailScreens.start()
        activity.go(R.id.themesFragment)
        val themes = activity.shown() as ThemesFragment
        fun rows(): RecyclerView {
            lateinit var list: RecyclerView
            waitFor {
                // The resumed child fragment of the themes page is the page on screen.
                // singleOrNull yields null while none or several are resumed, and the wait goes
                // on.
                val page = themes.childFragmentManager.fragments.singleOrNull { it.isResumed } as ThemesItemFragment?
                page?.binding?.recyclerView?.takeIf { it.adapter!!.itemCount > 1 }?.also { list = it } != null
            }
            // Laying out makes the rows exist for getChildAt: 1080 wide and 8000 tall.
            list.measure(0, 0); list.layout(0, 0, 1080, 8000)
            return list
        }
        rows().getChildAt(1).performClick()
        waitFor { prefs()[Preferences.IconsPosition] == 1 }
        // Row 1 of the first page stores IconsPosition 1, and an icon choice must not run the
        // worker.
        assertTrue(weatherWork().isEmpty())

        themes.binding.toggleButton.check(R.id.bt_notification)
        // Checking the notification button moves the pager to page 2.
        waitFor { themes.binding.pager.currentItem == 2 }
        rows().getChildAt(2).performClick()
        waitFor { prefs()[Preferences.NotificationPosition] == 2 }
        // Choosing a notification style does run the worker.
        waitFor { weatherWork().isNotEmpty() }
        // The earlier icon choice is kept.
        assertEquals(1, prefs()[Preferences.IconsPosition])
    }
}
