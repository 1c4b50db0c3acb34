package com.zenvodor.weatherforecastv2.pages.job

import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.config.AppProviders
import app.config.Preferences
import app.weather.City
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget1
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget2
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget3
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget4
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget5
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget6
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget7
import com.zenvodor.weatherforecastv2.storage.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weatherstub.WeatherServer
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * WeatherWorker as WorkManager runs it (the app's manifest starts WorkManager through androidx.startup,
 * which Robolectric doesn't run, so each test starts it here), against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherWorkerTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: WeatherServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val db get() = AppProviders.getDatabase()

    @Before
    fun start() {
        val data = folder.newFile("cities.json")
        data.writeText(
            """{"cities": [{"key": "11", "name": "Porto", "lat": 41.15, "lon": -8.61, "timeZone": "Europe/Lisbon",
               "current": {"temperature": 61, "icon": 3, "text": "Partly sunny"},
               "hours": [{"temperature": 60, "icon": 4, "text": "Intermittent clouds"}],
               "days": [{"max": 64, "min": 52, "dayIcon": 3, "dayText": "Partly sunny", "nightIcon": 35, "nightText": "Clear"},
                        {"max": 62, "min": 50, "dayIcon": 12, "dayText": "Showers", "nightIcon": 12, "nightText": "Showers"}]}]}"""
        )
        server = WeatherServer(data.toPath(), 0).also { it.start() }
        System.setProperty(AppProviders.API_URL_PROPERTY, "http://localhost:${server.port()}/")
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(AppProviders.API_URL_PROPERTY)
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun settings(metric: Boolean, notification: Boolean) = runBlocking {
        Preferences.getDataStore(app).edit {
            it[Preferences.isMetric] = metric
            it[Preferences.showNotification] = notification
            it[Preferences.NotificationPosition] = 0
        }
    }

    /** Runs the main looper (and its clock) until the tagged work has run to an end state. */
    private fun awaitRun(tag: String, ended: (WorkInfo) -> Boolean): WorkInfo {
        var started = false
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val info = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().firstOrNull()
            if (info != null && info.state == WorkInfo.State.RUNNING) started = true
            if (info != null && (started || info.state.isFinished) && info.state != WorkInfo.State.RUNNING && ended(info)) return info
            Thread.sleep(20)
        }
        throw AssertionError("work tagged $tag did not end")
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun periodicRunStoresWeatherFillsWidgetsAndNotificationThenRefreshWorksFromStoredData() {
        runBlocking(Dispatchers.IO) { db.cityDao().insertCity(City(key = "11", localizedName = "Porto", timeZone = "Europe/Lisbon")) }
        val ids = listOf(
            AppWidget1::class.java to R.layout.app_widget1, AppWidget2::class.java to R.layout.app_widget2,
            AppWidget3::class.java to R.layout.app_widget3, AppWidget4::class.java to R.layout.app_widget4,
            AppWidget5::class.java to R.layout.app_widget5, AppWidget6::class.java to R.layout.app_widget6,
            AppWidget7::class.java to R.layout.app_widget7
        ).map { (provider, layout) -> widgets.createWidget(provider, layout) }
        val temperatureIds = listOf(R.id.tv_temperature, R.id.tv_temperature, R.id.tv_temperature, R.id.tv_temperature, R.id.tv_temp, R.id.tv_temp, R.id.tv_temp)
        settings(metric = false, notification = true)

        // The 30-minute job as MainActivity schedules it: its first run comes after the initial delay.
        WorkManager.getInstance(app).enqueueUniquePeriodicWork(
            app.packageName, ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<WeatherWorker>(30, TimeUnit.MINUTES).addTag("com.jw.weather")
                .setInitialDelay(30, TimeUnit.MINUTES).build()
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
        assertEquals(WorkInfo.State.ENQUEUED, awaitRun("com.jw.weather") { true }.state)

        runBlocking(Dispatchers.IO) {
            assertEquals("Partly sunny", db.settingsDao().getSettings("11")!!.weatherText)
            assertTrue(db.hourDao().getHours("11").isNotEmpty())
            assertEquals(2, db.dayDao().getDayMap("11").size)
        }
        ids.forEachIndexed { i, id ->
            val view = widgets.getViewFor(id)
            assertEquals("widget ${i + 1}", "Porto", text(view, R.id.tv_city))
            assertEquals("widget ${i + 1}", "61°", text(view, temperatureIds[i]))
        }
        val posted = notifications.activeNotifications.single { it.id == 100011010 }.notification
        val content = posted.contentView.apply(app, FrameLayout(app))
        assertEquals("61°", text(content, R.id.tv_temp))
        assertEquals("Porto", text(content, R.id.tv_city))

        // The refresh button of a widget: a one-time run tagged with its action, from the stored data
        // (the server is gone), in the unit now chosen, with the notification now off.
        server.stop()
        settings(metric = true, notification = false)
        widgets.getViewFor(ids[3]).findViewById<View>(R.id.iv_refresh)!!.performClick()
        val refresh = awaitRun(AppWidget4.NOTIFY4X2_2) { it.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, refresh.state)
        ids.forEachIndexed { i, id -> assertEquals("widget ${i + 1}", "16°", text(widgets.getViewFor(id), temperatureIds[i])) }
        assertTrue(notifications.activeNotifications.isEmpty())

        // The whole widget opens the app.
        widgets.getViewFor(ids[0]).findViewById<View>(R.id.parent_view)!!.performClick()
        assertEquals("com.zenvodor.weatherforecastv2.pages.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutHomeCityRunChangesNothingAndSucceeds() {
        // A city the user added (createDate > 0) is not the home city.
        runBlocking(Dispatchers.IO) { db.cityDao().insertCity(City(key = "11", localizedName = "Porto", createDate = 1, timeZone = "Europe/Lisbon")) }
        val id = widgets.createWidget(AppWidget5::class.java, R.layout.app_widget5)
        val before = text(widgets.getViewFor(id), R.id.tv_city)
        settings(metric = true, notification = true)
        app.sendBroadcast(android.content.Intent(app, AppWidget5::class.java).setAction(AppWidget5.NOTIFY2X2_1))
        assertEquals(WorkInfo.State.SUCCEEDED, awaitRun(AppWidget5.NOTIFY2X2_1) { it.state.isFinished }.state)
        assertEquals(before, text(widgets.getViewFor(id), R.id.tv_city))
        assertTrue(notifications.activeNotifications.isEmpty())
        runBlocking(Dispatchers.IO) { assertEquals(null, db.settingsDao().getSettings("11")) }
    }
}
