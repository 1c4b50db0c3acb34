/*
 * Drives a home-screen widget that shows current conditions, today's high and low, and a
 * four-column hourly strip. onUpdate builds one RemoteViews through ViewBuilder.buildViews and
 * pushes it to every instance. Tapping the refresh icon sends a NOTIFY4X2_2 broadcast back to this
 * provider, and onReceive then enqueues a one-time WeatherWorker. buildViews reads the companion
 * fields weatherData, isMetric and useShortFormat each time it runs, so only values set before an
 * update appear on screen.
 */
package com.zenvodor.weatherforecastv2.pages.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.config.pickByIconIndex
import app.config.pickNonBlankText
import app.config.weatherIconSetFour
import app.weather.City
import com.zenvodor.weatherforecastv2.pages.MainActivity
import com.zenvodor.weatherforecastv2.pages.job.WeatherWorker
import com.telvoria.weather.forecast.R
import measurement.formatTime
import measurement.formatTemperature
import java.util.Date

class AppWidget4 : AppWidgetProvider() {

    /**
     * super.onReceive runs first so standard widget broadcasts still reach onUpdate; any other
     * action falls through the when untouched.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        super.onReceive(context, intent)
        if (context == null) return
        when (intent.action) {
            NOTIFY4X2_2 -> {
                // Each tap enqueues a new, separate request, tagged with the action string.
                WorkManager.getInstance(context).enqueue(
                    OneTimeWorkRequest.Builder(WeatherWorker::class.java).addTag(NOTIFY4X2_2).build()
                )
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple weather widgets active for this widget provider, so update all of them.
        val views = ViewBuilder.buildViews(context)
        // updateAppWidget replaces the whole view state of every listed id with this one
        // RemoteViews, so all instances look identical.
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }

    override fun onEnabled(context: Context) {
        // 创建第一个widget时调用，创建多个实例只在第一个创建时调用
    }

    override fun onDisabled(context: Context) {
        // 最后一个widget被移除调用
    }

    object ViewBuilder {
        fun buildViews(context: Context): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.app_widget4).apply {
                // From VERSION_CODES.S on, a PendingIntent must declare its mutability, so
                // FLAG_MUTABLE is added only there. FLAG_UPDATE_CURRENT reuses a matching
                // PendingIntent and replaces its extras.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT

                // The explicit component and action keep this PendingIntent apart from other
                // providers' ones, so sharing request code 0 does not make them collide.
                setOnClickPendingIntent(
                    R.id.iv_refresh,
                    // 使用action作为消息传递参数
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(context, AppWidget4::class.java).setAction(NOTIFY4X2_2),
                        flags
                    )
                )
                setOnClickPendingIntent(
                    R.id.parent_view,
                    // 回到主界面
                    PendingIntent.getActivity(
                        context,
                        0,
                        Intent(context, MainActivity::class.java),
                        flags
                    )
                )
                // While weatherData is null, only the click handlers are set, and every text and
                // image keeps its default from R.layout.app_widget4.
                weatherData?.also {
                    setTextViewText(R.id.tv_city, it.pickNonBlankText())//地址
                    setTextViewText(
                        R.id.tv_temperature,
                        it.weather.temperature.formatTemperature(isMetric)
                    )// 天气实况温度
                    setTextViewText(R.id.tv_weather, it.weather.phrase) // 天气类型
                    setTextViewText(R.id.tv_temperature_max, it.maxTemp.formatTemperature(isMetric))// 今日最高气温
                    setTextViewText(R.id.tv_temperature_min, it.minTemp.formatTemperature(isMetric)) // 今日最低气温
                    // The icon index also picks the background in the next statement. Its ranges
                    // are tried top to bottom and the first match wins: 34 gives widget_nights1,
                    // 17 gives widget_day6, 20 gives widget_day4, and 0 or anything above 44 gives
                    // widget_day1.
                    setImageViewResource(
                        R.id.iv_weather,
                        it.weather.weatherIcon.pickByIconIndex(weatherIconSetFour)
                    )   //天气实况icon
                    // 按天气实况icon选择背景
                    setImageViewResource(
                        R.id.iv_bg, when (it.weather.weatherIcon) {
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
                    // The strip needs exactly four hours: take(4) trims a longer list, and a
                    // shorter one makes takeIf return null, so no slot is filled. Inside with(it),
                    // timeZone resolves against the City, while it in each loop is the hour entry.
                    it.hourList.take(4).takeIf { hours -> hours.size == 4 }?.also { hours ->
                        with(it) {
                            // timeIds, hwits and htpts are parallel arrays, so hour i fills the
                            // time, icon and temperature of column i.
                            val timeIds = intArrayOf(
                                R.id.tv_time1,
                                R.id.tv_time2,
                                R.id.tv_time3,
                                R.id.tv_time4
                            )
                            // Multiplying by 1000L turns seconds into the milliseconds Date
                            // expects and forces Long arithmetic; for example, 90 becomes 90000.
                            hours.forEachIndexed { i, it ->
                                setTextViewText(
                                    timeIds[i],
                                    Date(it.epochDateTime * 1000L).formatTime(
                                        timeZone,
                                        useShortFormat
                                    )
                                )
                            }
                            val hwits = intArrayOf(
                                R.id.iv_weather1,
                                R.id.iv_weather2,
                                R.id.iv_weather3,
                                R.id.iv_weather4
                            )
                            hours.forEachIndexed { i, it ->
                                setImageViewResource(
                                    hwits[i],
                                    it.weatherIcon.pickByIconIndex(weatherIconSetFour)
                                )
                            }
                            val htpts = intArrayOf(
                                R.id.tv_temperature1,
                                R.id.tv_temperature2,
                                R.id.tv_temperature3,
                                R.id.tv_temperature4
                            )
                            hours.forEachIndexed { i, it ->
                                setTextViewText(
                                    htpts[i],
                                    it.temperature.formatTemperature(isMetric)
                                )
                            }
                        }
                    }
                }
            }
            return views
        }
    }

    companion object {
        const val NOTIFY4X2_2 = "com.jw.weather202009.action.NOTIFY4X2_2"
        /**
         * These fields are held in memory only and shared by every instance. They go back to these
         * defaults whenever the process restarts.
         */
        var weatherData: City? = null
        var isMetric: Boolean = true// 温度单位 摄氏度，华氏度
        var useShortFormat: Boolean = true// 12小时制或24小时制
    }
}
