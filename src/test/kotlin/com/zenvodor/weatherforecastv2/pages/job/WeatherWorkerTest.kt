/*
 * Robolectric tests that run WeatherWorker through a real WorkManager against the served weather,
 * then inspect what it changed: the Room rows for the city, the RemoteViews of seven widget
 * providers, and the posted notification. Each test stores the city and settings, enqueues or
 * triggers tagged work, and waits through awaitRun until its WorkInfo reaches the wanted state
 * before reading results. The shadow WidgetManager is installed through @Config so the worker's
 * updates reach the widgets made with createWidget. The first test also stops the server, so its
 * widget refresh can only use stored data.
 */
package com.zenvodor.weatherforecastv2.pages.job

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.config.AppProviders
import app.config.Preferences
import app.weather.City
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.pages.DetailScreens
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget1
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget2
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget3
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget4
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget5
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget6
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget7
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import weatherstub.WeatherServer
import java.util.concurrent.TimeUnit

/**
 * WeatherWorker as WorkManager runs it (the app's manifest starts WorkManager through androidx.startup,
 * which Robolectric doesn't run, so each test starts it here), against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WeatherWorkerTest.WidgetManager::class])
class WeatherWorkerTest {
    /** Robolectric's widget manager, which leaves out the update by provider that the worker uses. */
    @Implements(AppWidgetManager::class)
    class WidgetManager : ShadowAppWidgetManager() {
        @Implementation
        protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
    }

    /**
     * Kept so the first test can stop the server before the refresh.
     */
    private lateinit var server: WeatherServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val db get() = AppProviders.getDatabase()

    @Before
    fun start() {
        server = DetailScreens.serve(
            """{"cities": [{"key": "11", "name": "Porto", "lat": 41.15, "lon": -8.61, "timeZone": "Europe/Lisbon",
               "current": {"temperature": 61, "icon": 3, "text": "Partly sunny"},
               "hours": [{"temperature": 60, "icon": 4, "text": "Intermittent clouds"}],
               "days": [{"max": 64, "min": 52, "dayIcon": 3, "dayText": "Partly sunny", "nightIcon": 35, "nightText": "Clear"},
                        {"max": 62, "min": 50, "dayIcon": 12, "dayText": "Showers", "nightIcon": 12, "nightText": "Showers"}]}]}"""
        )
        DetailScreens.startWorkManager()
    }

    @After
    fun stop() = DetailScreens.close()

    private fun settings(metric: Boolean, notification: Boolean) = runBlocking {
        Preferences.getDataStore(app).edit {
            it[Preferences.isMetric] = metric
            it[Preferences.showNotification] = notification
            // NotificationPosition 0 fixes the notification style whose content view the first
            // test reads.
            it[Preferences.NotificationPosition] = 0
        }
    }

    /** Runs the main looper (and its clock) until the tagged work is in a state that passes. */
    private fun awaitRun(tag: String, ended: (WorkInfo) -> Boolean): WorkInfo {
        lateinit var info: WorkInfo
        // Only the first work with the tag is checked. The wait ends when it passes ended, and
        // that WorkInfo is kept.
        DetailScreens.waitFor { WorkManager.getInstance(app).getWorkInfosByTag(tag).get().firstOrNull()?.takeIf(ended)?.also { info = it } != null }
        return info
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun periodicRunStoresWeatherFillsWidgetsAndNotificationThenRefreshWorksFromStoredData() {
        // No createDate is given here, unlike the test without a home city, where createDate 1
        // marks an added city.
        runBlocking(Dispatchers.IO) { db.cityDao().insertCity(City(key = "11", localizedName = "Porto", timeZone = "Europe/Lisbon")) }
        // One widget per provider, each with its own layout. ids keeps that order, so ids[3] is
        // AppWidget4's widget.
        val ids = listOf(
            AppWidget1::class.java to R.layout.app_widget1, AppWidget2::class.java to R.layout.app_widget2,
            AppWidget3::class.java to R.layout.app_widget3, AppWidget4::class.java to R.layout.app_widget4,
            AppWidget5::class.java to R.layout.app_widget5, AppWidget6::class.java to R.layout.app_widget6,
            AppWidget7::class.java to R.layout.app_widget7
        ).map { (provider, layout) -> widgets.createWidget(provider, layout) }
        // The temperature view id for each widget, in the same order: tv_temperature for the first
        // four and tv_temp for the rest.
        val temperatureIds = listOf(R.id.tv_temperature, R.id.tv_temperature, R.id.tv_temperature, R.id.tv_temperature, R.id.tv_temp, R.id.tv_temp, R.id.tv_temp)
        // Fahrenheit, with the notification on, for the first run.
        settings(metric = false, notification = true)

        // The 30-minute job as MainActivity schedules it, less its initial delay (WorkManager reads the
        // wall clock, which the test can't advance).
        WorkManager.getInstance(app).enqueueUniquePeriodicWork(
            app.packageName, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<WeatherWorker>(30, TimeUnit.MINUTES).addTag("com.jw.weather").build()
        )
        // After its run a periodic work is enqueued again for the next period.
        awaitRun("com.jw.weather") { it.state == WorkInfo.State.ENQUEUED && notifications.activeNotifications.isNotEmpty() }

        runBlocking(Dispatchers.IO) {
            // The current weather's text, as served.
            assertEquals("Partly sunny", db.settingsDao().getSettings("11")!!.weatherText)
            assertTrue(db.hourDao().getHours("11").isNotEmpty())
            // Two days were served, so there are two day rows.
            assertEquals(2, db.dayDao().getDayMap("11").size)
        }
        ids.forEachIndexed { i, id ->
            val view = widgets.getViewFor(id)
            assertEquals("widget ${i + 1}", "Porto", text(view, R.id.tv_city))
            // The served 61 shows as 61° with isMetric false. The message names the widget from 1
            // to 7.
            assertEquals("widget ${i + 1}", "61°", text(view, temperatureIds[i]))
        }
        // Exactly one active notification with this id must exist.
        val posted = notifications.activeNotifications.single { it.id == 100011010 }.notification
        // Applying the RemoteViews into a FrameLayout inflates them into real views whose text can
        // be read.
        val content = posted.contentView.apply(app, FrameLayout(app))
        assertEquals("61°", text(content, R.id.tv_temp))
        assertEquals("Porto", text(content, R.id.tv_city))

        // The refresh button of a widget: a one-time run tagged with its action, from the stored data
        // (the server is gone), in the unit now chosen, with the notification now off.
        server.stop()
        // Celsius, with the notification off, for the refresh run.
        settings(metric = true, notification = false)
        widgets.getViewFor(ids[3]).findViewById<View>(R.id.iv_refresh)!!.performClick()
        // isFinished also covers FAILED and CANCELLED, so the wait ends either way and the next
        // assert says which state it was.
        val refresh = awaitRun(AppWidget4.NOTIFY4X2_2) { it.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, refresh.state)
        // Every widget is redrawn, not only widget 4. 61°F is (61 − 32) × 5 / 9 ≈ 16.1, shown as
        // 16°.
        ids.forEachIndexed { i, id -> assertEquals("widget ${i + 1}", "16°", text(widgets.getViewFor(id), temperatureIds[i])) }
        // With showNotification false, the run leaves no notification active.
        assertTrue(notifications.activeNotifications.isEmpty())

        // The whole widget opens the app.
        widgets.getViewFor(ids[0]).findViewById<View>(R.id.parent_view)!!.performClick()
        // Robolectric records the activity that the click's intent started.
        assertEquals("com.zenvodor.weatherforecastv2.pages.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutHomeCityRunChangesNothingAndSucceeds() {
        // A city the user added (createDate > 0) is not the home city.
        runBlocking(Dispatchers.IO) { db.cityDao().insertCity(City(key = "11", localizedName = "Porto", createDate = 1, timeZone = "Europe/Lisbon")) }
        // Widget 5 is created before the run so its text can be compared afterwards.
        val id = widgets.createWidget(AppWidget5::class.java, R.layout.app_widget5)
        val before = text(widgets.getViewFor(id), R.id.tv_city)
        settings(metric = true, notification = true)
        // The broadcast carries the action that AppWidget5 uses for its refresh. The work it leads
        // to is tagged with that action, which awaitRun waits on.
        app.sendBroadcast(android.content.Intent(app, AppWidget5::class.java).setAction(AppWidget5.NOTIFY2X2_1))
        // The run succeeds even though there is no home city.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitRun(AppWidget5.NOTIFY2X2_1) { it.state.isFinished }.state)
        // Nothing was fetched or stored: the widget text is unchanged, no notification is active,
        // and no current weather was saved for key 11.
        assertEquals(before, text(widgets.getViewFor(id), R.id.tv_city))
        assertTrue(notifications.activeNotifications.isEmpty())
        runBlocking(Dispatchers.IO) { assertEquals(null, db.settingsDao().getSettings("11")) }
    }
}
