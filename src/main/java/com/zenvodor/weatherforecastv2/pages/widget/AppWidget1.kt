/*
 * Home-screen widget provider that renders the current conditions for one city from values held in
 * its companion object. Each update builds a single RemoteViews and applies it to every instance
 * id. The refresh icon broadcasts a custom action back to this provider, which answers by
 * enqueuing a one-off WeatherWorker job. Tapping anywhere else opens MainActivity. Weather fields
 * appear only when latestWeather is non-null; otherwise only the click handlers are wired and the
 * layout keeps its own default text.
 */
package com.zenvodor.weatherforecastv2.pages.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.config.pickByIconIndex
import app.config.pickNonBlankText
import app.config.weatherIconSetFour
import app.weather.City
import com.zenvodor.weatherforecastv2.pages.MainActivity
import com.zenvodor.weatherforecastv2.pages.job.WeatherWorker
import com.telvoria.weather.forecast.R
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import measurement.formatDate
import measurement.formatTemperature
import measurement.formatTime
import java.util.Date

class AppWidget1 : AppWidgetProvider() {
    /**
     * Process-wide values read afresh on every createRemoteViews call; they must be set before an
     * update is triggered for new data or units to appear.
     */
    companion object {
        @JvmField
        var latestWeather: City? = null

        @JvmField
        var isCelsius: Boolean = true

        @JvmField
        var is24Hour: Boolean = true
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // One RemoteViews is built once and pushed to all ids in the array, so every instance of
        // this widget shows identical content.
        appWidgetManager.updateAppWidget(appWidgetIds, RemoteViewsBuilder.createRemoteViews(context))
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // Calling super first lets AppWidgetProvider dispatch the standard widget broadcasts to
        // onUpdate and the other callbacks before the custom action is checked.
        super.onReceive(context, intent)
        if (context == null) return
        // The action string must match the one set on the refresh PendingIntent below; each tap
        // enqueues a new request, so rapid taps queue several jobs.
        if (intent.action == "com.jw.weather202009.action.NOTIFY4X1") {
            // One-off refresh job, tagged with the widget action
            val workRequestBuilder = OneTimeWorkRequest.Builder(WeatherWorker::class.java)
            workRequestBuilder.addTag("com.jw.weather202009.action.NOTIFY4X1")
            val workRequest = workRequestBuilder.build()
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

    override fun onEnabled(context: Context?) {

    }

    override fun onDisabled(context: Context?) {

    }

    object RemoteViewsBuilder {
        fun createRemoteViews(context: Context): RemoteViews {
            val remoteViews = RemoteViews(context.packageName, R.layout.app_widget1)
            // From Android 12 onward a PendingIntent must declare its mutability or creation
            // throws; earlier versions accept FLAG_UPDATE_CURRENT alone.
            val pendingIntentFlag = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else -> PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Request code 0 is reused, but the broadcast and activity intents differ in kind and
            // target, so they do not replace each other.
            remoteViews.setOnClickPendingIntent(
                R.id.iv_refresh, PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, AppWidget1::class.java).setAction("com.jw.weather202009.action.NOTIFY4X1"),
                    pendingIntentFlag,
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.parent_view, PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, MainActivity::class.java),
                    pendingIntentFlag,
                )
            )

            // A null latestWeather skips every setter, leaving the layout's default text and
            // images in place.
            latestWeather?.also { latestWeather ->
                remoteViews.setTextViewText(R.id.tv_city, latestWeather.pickNonBlankText())
                remoteViews.setTextViewText(
                    R.id.tv_temperature,
                    latestWeather.weather.temperature.formatTemperature(isCelsius),
                )
                remoteViews.setTextViewText(R.id.tv_weather, latestWeather.weather.weatherText)
                // Max is placed first, then min, joined by a slash.
                remoteViews.setTextViewText(
                    R.id.tv_temperature_min_max,
                    "${latestWeather.maxTemp.formatTemperature(isCelsius)}/${latestWeather.minTemp.formatTemperature(isCelsius)}",
                )
                remoteViews.setImageViewResource(
                    R.id.iv_weather,
                    latestWeather.weather.weatherIcon.pickByIconIndex(weatherIconSetFour),
                )
                with(latestWeather) {
                    // epochDateTime is treated as seconds and scaled to milliseconds; the Long
                    // literal keeps a value such as 1,600,000,000 seconds from overflowing Int
                    // when it becomes 1,600,000,000,000 ms.
                    val date = Date(weather.epochDateTime * 1000L)
                    remoteViews.setTextViewText(R.id.tv_time, date.formatTime(timeZone, is24Hour))
                    // The pattern letters give an abbreviated weekday followed by month/day,
                    // rendered in the city's own time zone.
                    remoteViews.setTextViewText(R.id.tv_date, date.time.formatDate("EEE MM/dd", timeZone))
                }
            }

            return remoteViews
        }
    }
}
