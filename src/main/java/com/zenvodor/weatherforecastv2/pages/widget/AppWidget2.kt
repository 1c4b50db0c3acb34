/*
 * Home-screen widget provider that shows the current conditions for one city plus a strip of five
 * hourly slots, all read from values held in its companion object. Each update builds one
 * RemoteViews and applies it to every instance id. The refresh icon broadcasts this provider's own
 * action, which enqueues a one-off WeatherWorker job tagged with that action. Tapping the rest of
 * the widget opens MainActivity. Without latestWeather only the click handlers are set, and the
 * hourly slots are filled only when five hours are available.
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

class AppWidget2 : AppWidgetProvider() {
    /**
     * These static fields are shared by every instance and read on each build, so changing them
     * has no visible effect until the next update.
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
        // All ids receive the same RemoteViews object, so content cannot differ between instances
        // of this widget.
        appWidgetManager.updateAppWidget(appWidgetIds, RemoteViewsBuilder.createRemoteViews(context))
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // super.onReceive routes standard widget broadcasts such as updates to onUpdate, so it
        // must run before the custom action check.
        super.onReceive(context, intent)
        if (context == null) return
        // The action must stay identical to the one placed on the refresh PendingIntent; it
        // differs from the other widgets' actions, so each provider only reacts to its own button.
        if (intent.action == "com.jw.weather202009.action.NOTIFY4X2") {
            // One-off refresh job, tagged with the widget action
            val workRequestBuilder = OneTimeWorkRequest.Builder(WeatherWorker::class.java)
            workRequestBuilder.addTag("com.jw.weather202009.action.NOTIFY4X2")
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
            val remoteViews = RemoteViews(context.packageName, R.layout.app_widget2)
            val pendingIntentFlag = when {
                // Android 12 and later reject a PendingIntent without an explicit mutability flag,
                // so FLAG_MUTABLE is added only on those versions.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else -> PendingIntent.FLAG_UPDATE_CURRENT
            }
            // The explicit component plus a distinct action keeps this broadcast from colliding
            // with the other widgets' refresh intents, even though all of them use request code 0.
            remoteViews.setOnClickPendingIntent(
                R.id.iv_refresh,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, AppWidget2::class.java).setAction("com.jw.weather202009.action.NOTIFY4X2"),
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
            // When latestWeather is null, none of the text, icon or hourly setters run and the
            // layout defaults remain.
            latestWeather?.also { latestWeather ->
                remoteViews.setTextViewText(R.id.tv_city, latestWeather.pickNonBlankText())
                remoteViews.setTextViewText(
                    R.id.tv_temperature,
                    latestWeather.weather.temperature.formatTemperature(isCelsius)
                )
                remoteViews.setTextViewText(R.id.tv_weather, latestWeather.weather.weatherText)
                // The text reads max then min, for example formatted max "25" and min "18" give
                // "25/18" plus whatever units formatTemperature adds.
                remoteViews.setTextViewText(
                    R.id.tv_temperature_min_max,
                    "${latestWeather.maxTemp.formatTemperature(isCelsius)}/${latestWeather.minTemp.formatTemperature(isCelsius)}",
                )
                remoteViews.setImageViewResource(
                    R.id.iv_weather,
                    latestWeather.weather.weatherIcon.pickByIconIndex(weatherIconSetFour)
                )
                with(latestWeather) {
                    // Seconds are scaled to milliseconds, and the Long literal makes the product a
                    // Long, so large epoch values do not overflow.
                    val date = Date(weather.epochDateTime * 1000L)
                    remoteViews.setTextViewText(R.id.tv_time, date.formatTime(timeZone, is24Hour))
                    remoteViews.setTextViewText(R.id.tv_date, date.time.formatDate("EEE MM/dd", timeZone))
                    // Hourly slots are filled only when all five hours are present
                    hourList.take(5).takeIf { it.size == 5 }?.forEachIndexed { index, hourWeather ->
                        val hourTimeViewId = arrayOf(
                            R.id.tv_time1,
                            R.id.tv_time2,
                            R.id.tv_time3,
                            R.id.tv_time4,
                            R.id.tv_time5,
                        )
                        // index comes from forEachIndexed over exactly five items, so it ranges
                        // from 0 to 4; index 2, for example, selects iv_weather3. The arrays must
                        // keep one entry per slot in display order.
                        val hourIconViewId = arrayOf(
                            R.id.iv_weather1,
                            R.id.iv_weather2,
                            R.id.iv_weather3,
                            R.id.iv_weather4,
                            R.id.iv_weather5,
                        )
                        val hourTempViewId = arrayOf(
                            R.id.tv_temperature1,
                            R.id.tv_temperature2,
                            R.id.tv_temperature3,
                            R.id.tv_temperature4,
                            R.id.tv_temperature5,
                        )
                        // Each hour's epoch seconds are converted the same way as the headline
                        // time and formatted in the city's time zone with the shared 24-hour
                        // setting.
                        remoteViews.setTextViewText(
                            hourTimeViewId[index],
                            Date(hourWeather.epochDateTime * 1000L).formatTime(timeZone, is24Hour),
                        )
                        remoteViews.setImageViewResource(
                            hourIconViewId[index],
                            hourWeather.weatherIcon.pickByIconIndex(weatherIconSetFour)
                        )
                        // Per-hour temperatures use the same isCelsius flag as the headline
                        // temperature, so the unit setting stays consistent across the widget.
                        remoteViews.setTextViewText(
                            hourTempViewId[index],
                            hourWeather.temperature.formatTemperature(isCelsius),
                        )
                    }
                }
            }
            return remoteViews
        }
    }
}
