/*
 * Drives a widget that shows the city, current temperature and icon, plus a three-day row of
 * weekday, icon and daytime temperature. onUpdate renders ViewBuilder.buildViews once for all
 * instances. The refresh icon's NOTIFY2X2_2 broadcast comes back through onReceive, which enqueues
 * a one-time WeatherWorker. The companion fields weatherData and isMetric supply everything
 * buildViews shows, and they are read when the views are built.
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
import app.config.selectForecastPeriod
import app.config.weatherIconSetFour
import app.config.weatherIconSetTwo
import app.weather.City
import com.zenvodor.weatherforecastv2.pages.MainActivity
import com.zenvodor.weatherforecastv2.pages.job.WeatherWorker
import com.telvoria.weather.forecast.R
import measurement.formatDate
import measurement.formatTemperature
import measurement.week
import measurement.weekName
import java.util.Date

/**
 * Implementation of App Widget functionality.
 */
class AppWidget6 : AppWidgetProvider() {

    /**
     * super.onReceive keeps the normal update and lifecycle dispatch; the when adds handling only
     * for this widget's refresh action.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        super.onReceive(context, intent)
        if (context == null) return
        when (intent.action) {
            NOTIFY2X2_2 -> {
                WorkManager.getInstance(context).enqueue(
                    OneTimeWorkRequest.Builder(WeatherWorker::class.java).addTag(NOTIFY2X2_2).build()
                )
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        val views = ViewBuilder.buildViews(context)
        // All ids receive the same RemoteViews, which replaces their previous content rather than
        // merging with it.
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
            val views = RemoteViews(context.packageName, R.layout.app_widget6).apply {
                // The mutable flag is combined in only from VERSION_CODES.S on, where a
                // PendingIntent must state its mutability; older versions take FLAG_UPDATE_CURRENT
                // alone.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT

                setOnClickPendingIntent(
                    R.id.iv_refresh,
                    // 使用action作为消息传递参数
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(context, AppWidget6::class.java).setAction(NOTIFY2X2_2),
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
                // This block is skipped while weatherData is null, leaving the layout's default
                // text and images.
                weatherData?.also {
                    setTextViewText(R.id.tv_city, it.pickNonBlankText())//地址
                    setTextViewText(
                        R.id.tv_temp,
                        it.weather.temperature.formatTemperature(isMetric)
                    )// 天气实况温度
                    // The current icon uses weatherIconSetTwo, while the daily icons below use
                    // weatherIconSetFour, so the same index can map to different drawables.
                    setImageViewResource(
                        R.id.iv_weather,
                        it.weather.weatherIcon.pickByIconIndex(weatherIconSetTwo)
                    )   //天气实况icon
                    // The daily row is filled only when at least three days exist. take(3) drops
                    // later days; with fewer, takeIf yields null and all three columns keep their
                    // defaults. with(it) lets timeZone resolve against the City, while each loop's
                    // it is a day entry.
                    it.dayList.take(3).takeIf { days -> days.size == 3 }?.also { days ->
                        with(it) {
                            val wists = intArrayOf(
                                R.id.tv_week0,
                                R.id.tv_week1,
                                R.id.tv_week2
                            )
                            // The epochDate seconds become milliseconds for Date, so 86400 becomes
                            // 86400000. week(timeZone) gives the weekday in the City's zone, and
                            // weekName turns it into the displayed name.
                            days.forEachIndexed { i, it ->
                                setTextViewText(
                                    wists[i],
                                    weekName(context, Date(it.epochDate * 1000L).week(timeZone))
                                )// 星期
                            }
                            val wiwits = intArrayOf(
                                R.id.iv_weather0,
                                R.id.iv_weather1,
                                R.id.iv_weather2
                            )
                            // Only the first component of selectForecastPeriod's result is used,
                            // as the icon index drawn from weatherIconSetFour.
                            days.forEachIndexed { i, it ->
                                setImageViewResource(
                                    wiwits[i],
                                    it.selectForecastPeriod(timeZone).first.pickByIconIndex(
                                        weatherIconSetFour
                                    )
                                )
                            }
                            val wiptps = intArrayOf(
                                R.id.tv_temp0,
                                R.id.tv_temp1,
                                R.id.tv_temp2
                            )
                            // Each day shows only its daytime temperature; the night value is not
                            // used in this widget.
                            days.forEachIndexed { i, it ->
                                setTextViewText(
                                    wiptps[i],
                                    it.day.temperature.formatTemperature(isMetric)
                                )// 日间气温
                            }
                        }
                    }
                }
            }
            return views
        }
    }

    companion object {
        const val NOTIFY2X2_2 = "com.jw.weather202212.action.NOTIFY2X2_2"
        /**
         * These fields live in memory, are shared by all instances, and reset to these defaults
         * whenever the process restarts.
         */
        var weatherData: City? = null
        var isMetric: Boolean = true// 温度单位 摄氏度，华氏度
    }
}
