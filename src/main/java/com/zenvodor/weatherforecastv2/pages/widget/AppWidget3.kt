/*
 * Home-screen widget provider that shows current conditions, a background image chosen from the
 * weather icon code, and six hourly slots. All values are read from its companion object, and one
 * RemoteViews built per update is applied to every instance id. The refresh icon broadcasts this
 * provider's own action, which enqueues a tagged one-off WeatherWorker job. Tapping elsewhere
 * opens MainActivity. If latestWeather is null, only the click handlers are set. The hourly strip
 * is filled only when at least six hours exist, and then only the first six are used.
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
import measurement.formatTemperature
import measurement.formatTime
import java.util.Date

class AppWidget3 : AppWidgetProvider() {
    /**
     * Shared static state read at every build; callers update these fields and then trigger an
     * update to refresh what instances display.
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
        // A single RemoteViews goes to every id, so all instances of this widget look the same.
        appWidgetManager.updateAppWidget(appWidgetIds, RemoteViewsBuilder.createRemoteViews(context))
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // The base class must see the intent first so standard widget broadcasts still reach
        // onUpdate.
        super.onReceive(context, intent)
        if (context == null) return
        // This action string is unique among the three widget providers and must equal the one set
        // on the refresh PendingIntent below.
        if (intent.action == "com.jw.weather202009.action.NOTIFY4X2_1") {
            // One-off refresh job, tagged with the widget action
            val workRequestBuilder = OneTimeWorkRequest.Builder(WeatherWorker::class.java)
            workRequestBuilder.addTag("com.jw.weather202009.action.NOTIFY4X2_1")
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
            val remoteViews = RemoteViews(context.packageName, R.layout.app_widget3)
            val pendingIntentFlag = when {
                // Without FLAG_MUTABLE or FLAG_IMMUTABLE, PendingIntent creation throws on Android
                // 12 and later, hence the version check.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else -> PendingIntent.FLAG_UPDATE_CURRENT
            }
            // The broadcast targets AppWidget3 explicitly, so the tap reaches this provider's
            // onReceive and no other.
            remoteViews.setOnClickPendingIntent(
                R.id.iv_refresh,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, AppWidget3::class.java).setAction("com.jw.weather202009.action.NOTIFY4X2_1"),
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

            // Every setter below depends on latestWeather, so a null value leaves all text, icons
            // and the background at their layout defaults.
            latestWeather?.also { latestWeather ->
                remoteViews.setTextViewText(R.id.tv_city, latestWeather.pickNonBlankText())
                remoteViews.setTextViewText(
                    R.id.tv_temperature,
                    latestWeather.weather.temperature.formatTemperature(isCelsius)
                )
                remoteViews.setTextViewText(R.id.tv_weather, latestWeather.weather.weatherText)
                // The max and min are each formatted with the same unit flag and shown as max/min.
                remoteViews.setTextViewText(
                    R.id.tv_temperature_min_max,
                    "${latestWeather.maxTemp.formatTemperature(isCelsius)}/${latestWeather.minTemp.formatTemperature(isCelsius)}",
                )
                // The headline icon and each hourly icon are chosen from the same icon set, so all
                // icons share one visual style.
                remoteViews.setImageViewResource(
                    R.id.iv_weather,
                    latestWeather.weather.weatherIcon.pickByIconIndex(weatherIconSetFour)
                )
                // Widget background picked by the current weather icon code
                remoteViews.setImageViewResource(
                    R.id.iv_bg,
                    when (latestWeather.weather.weatherIcon) {
                        in 1..3 -> R.drawable.widget_day1
                        in 4..6 -> R.drawable.widget_day2
                        in 7..11 -> R.drawable.widget_day5
                        in 12..14 -> R.drawable.widget_day3
                        in 15..18 -> R.drawable.widget_day6
                        in 16..32 -> R.drawable.widget_day4
                        in 33..35 -> R.drawable.widget_nights1
                        in 36..38 -> R.drawable.widget_nights2
                        in 39..40 -> R.drawable.widget_day3
                        in 41..42 -> R.drawable.widget_day6
                        in 43..44 -> R.drawable.widget_day4
                        else -> R.drawable.widget_day1
                    }
                )
                // This layout shows no headline time or date; only the hourly strip uses the
                // city's time zone.
                with(latestWeather) {
                    // Hourly slots are filled only when all six hours are present
                    hourList.take(6).takeIf { it.size == 6 }?.forEachIndexed { index, hourWeather ->
                        val hourTimeViewId = arrayOf(
                            R.id.tv_time1,
                            R.id.tv_time2,
                            R.id.tv_time3,
                            R.id.tv_time4,
                            R.id.tv_time5,
                            R.id.tv_time6,
                        )
                        // The three arrays line up by position, so slot n always uses tv_timeN,
                        // iv_weatherN and tv_temperatureN together. index runs from 0 to 5, so
                        // every array must keep six entries.
                        val hourIconViewId = arrayOf(
                            R.id.iv_weather1,
                            R.id.iv_weather2,
                            R.id.iv_weather3,
                            R.id.iv_weather4,
                            R.id.iv_weather5,
                            R.id.iv_weather6,
                        )
                        val hourTempViewId = arrayOf(
                            R.id.tv_temperature1,
                            R.id.tv_temperature2,
                            R.id.tv_temperature3,
                            R.id.tv_temperature4,
                            R.id.tv_temperature5,
                            R.id.tv_temperature6,
                        )
                        // Epoch seconds are scaled to milliseconds in a Long before formatting,
                        // using the city's time zone and the shared 24-hour flag.
                        remoteViews.setTextViewText(
                            hourTimeViewId[index],
                            Date(hourWeather.epochDateTime * 1000L).formatTime(timeZone, is24Hour),
                        )
                        remoteViews.setImageViewResource(
                            hourIconViewId[index],
                            hourWeather.weatherIcon.pickByIconIndex(weatherIconSetFour)
                        )
                        // Each slot's temperature follows isCelsius, just like the headline and
                        // min/max text.
                        remoteViews.setTextViewText(
                            hourTempViewId[index],
                            hourWeather.temperature.formatTemperature(isCelsius)
                        )
                    }
                }
            }

            return remoteViews
        }
    }
}
