/*
 * Opens the alert, sun-and-moon and web pages on a running MainActivity through the same
 * navigation actions and ids the app uses, then reads their views. Rows are read only after
 * waitFor sees the expected adapter count and the list has been measured and laid out by hand, so
 * that child rows exist. The onboarding test starts with nothing stored and walks from the first
 * screen to the privacy page, back again, and through the permissions dialog.
 */
package com.zenvodor.weatherforecastv2.pages

import app.forecast.ui.ActionMainFragmentToAlertFragment
import app.forecast.ui.ActionMainFragmentToSunMoonFragment
import app.forecast.ui.MainToWebAction
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.data.alert.AlertItem
import com.zenvodor.weatherforecastv2.pages.DetailScreens.go
import com.zenvodor.weatherforecastv2.pages.DetailScreens.nav
import com.zenvodor.weatherforecastv2.pages.DetailScreens.shown
import com.zenvodor.weatherforecastv2.pages.DetailScreens.text
import com.zenvodor.weatherforecastv2.pages.DetailScreens.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Alerts, sun & moon and the web page, reached through the navigation actions the weather page and onboarding use. */
@RunWith(RobolectricTestRunner::class)
class AlertSunMoonWebTest {
    @After
    fun close() = DetailScreens.close()

    @Test
    fun alertsShowThePassedAlertsUnderTheCitysName() {
        val activity = DetailScreens.start()
        // The alert starts at DetailScreens.noon(0) and ends at noon(1); the start time row must
        // end in 12:00:00.
        val alert = AlertItem(1, "Wind warning", "#FF9800", "Met office", "Strong gusts", DetailScreens.noon(0), DetailScreens.noon(1))
        activity.go(ActionMainFragmentToAlertFragment(arrayOf(alert)))
        val page = activity.shown() as AlertFragment
        // The toolbar title is the city's name, Porto, not any text from the alert.
        assertEquals("Porto", page.binding.toolbar.title.toString())
        val list = page.binding.recyclerView
        waitFor { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertEquals("Wind warning", list.getChildAt(0).text(R.id.tv_title))
        assertTrue(list.getChildAt(0).text(R.id.tv_start_time).endsWith("12:00:00"))
    }

    @Test
    fun sunAndMoonShowRiseSetAndLengthPerDay() {
        // Two stored days; the second row is the one checked.
        DetailScreens.storeDays(first = 0, count = 2)
        val activity = DetailScreens.start()
        activity.go(ActionMainFragmentToSunMoonFragment(0))
        val list = (activity.shown() as SunMoonFragment).binding.recyclerView
        waitFor { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val row = list.getChildAt(1)
        assertEquals("07:00", row.text(R.id.tv_sun_rise))
        assertEquals("19:00", row.text(R.id.tv_sun_set))
        // A day from 07:00 to 19:00 lasts 12 hours and shows as "12h 0m".
        assertEquals("12h 0m", row.text(R.id.tv_sun_time))
    }

    @Test
    fun radarPageShowsTheGivenPositionAndAUrlIsLoaded() {
        val activity = DetailScreens.start()
        // The title and the position as latitude and longitude strings; the loaded HTML must
        // contain them joined as "41.15, -8.61".
        activity.go(MainToWebAction("Radar", "41.15", "-8.61"))
        val web = activity.shown() as WebFragment
        // The radar page loads its HTML with loadDataWithBaseURL, which Robolectric's WebView
        // shadow records.
        waitFor { shadowOf(web.binding.webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web.binding.webView).lastLoadDataWithBaseURL.data.contains("41.15, -8.61"))
    }

    @Test
    fun onboardingOpensThePrivacyPageAndThePermissionsDialog() {
        // Nothing stored: a first start shows onboarding
        val activity = DetailScreens.launch()
        // With nothing stored, the start destination is firstFragment.
        waitFor { activity.nav().currentDestination?.id == R.id.firstFragment }
        activity.findViewById<android.view.View>(R.id.bt_privacy)!!.performClick()
        waitFor { activity.shown() is WebFragment }
        val web = activity.shown() as WebFragment
        waitFor { shadowOf(web.binding.webView).lastLoadedUrl != null }
        // The privacy page loads its url navigation argument directly through loadUrl.
        assertEquals(web.args.url, shadowOf(web.binding.webView).lastLoadedUrl)

        // Popping the web page returns to onboarding before the second button is tried.
        activity.nav().popBackStack()
        waitFor { activity.nav().currentDestination?.id == R.id.firstFragment }
        activity.findViewById<android.view.View>(R.id.bt_location)!!.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.permissionsDialog }
        val dialog = activity.shown() as PermissionsDialog
        // The dialog's button shows the granted string, and tapping it returns to firstFragment.
        assertEquals(activity.getString(R.string.granted), dialog.binding.btOk.text.toString())
        dialog.binding.btOk.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.firstFragment }
    }
}
