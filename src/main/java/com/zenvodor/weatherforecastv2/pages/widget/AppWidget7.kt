/*
 * Drives a widget that shows current temperature, icon, condition text and a max/min line, plus
 * three days of weekday, date, icon and day/night temperatures. onUpdate sends one RemoteViews
 * from ViewBuilder.buildViews to every instance. The refresh icon's NOTIFY4X3 broadcast returns to
 * onReceive, which enqueues a one-time WeatherWorker. buildViews reads weatherData, isMetric and
 * datePattern from the companion each time, so changes show after the next update.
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
import app.config.weatherIconSetThree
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
class AppWidget7 : AppWidgetProvider() {

    /**
     * After super.onReceive dispatches the usual widget callbacks, only the refresh action
     * triggers extra work, with one new request per tap.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        super.onReceive(context, intent)
        if (context == null) return
        when (intent.action) {
            NOTIFY4X3 -> {
                WorkManager.getInstance(context).enqueue(
                    OneTimeWorkRequest.Builder(WeatherWorker::class.java).addTag(NOTIFY4X3).build()
                )
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        val views = ViewBuilder.buildViews(context)
        // updateAppWidget overwrites every listed instance with this same view state.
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
            val views = RemoteViews(context.packageName, R.layout.app_widget7).apply {
                // From VERSION_CODES.S on, a PendingIntent needs an explicit mutability flag, so
                // FLAG_MUTABLE is combined in only on those versions.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT

                // Each provider sends its own action to its own class, so these PendingIntents
                // stay distinct from the other widgets' ones despite the shared request code 0.
                setOnClickPendingIntent(
                    R.id.iv_refresh,
                    // 使用action作为消息传递参数
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(context, AppWidget7::class.java).setAction(NOTIFY4X3),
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
                // No weather fields are set while weatherData is null; the click handlers above
                // are attached either way.
                weatherData?.also {
                    setTextViewText(R.id.tv_city, it.pickNonBlankText())//地址
                    setTextViewText(
                        R.id.tv_temp,
                        it.weather.temperature.formatTemperature(isMetric)
                    )// 天气实况温度
                    setImageViewResource(
                        R.id.iv_weather,
                        it.weather.weatherIcon.pickByIconIndex(weatherIconSetThree)
                    )   //天气实况icon
                    // Max comes first, then min, joined by a slash; values formatted as 25° and
                    // 14° give 25°/14°.
                    val hlstemp = "${
                        it.maxTemp.formatTemperature(isMetric)
                    }/${
                        it.minTemp.formatTemperature(isMetric)
                    }"
                    setTextViewText(R.id.tv_max_min, hlstemp)// 今日最高/最低气温
                    setTextViewText(R.id.tv_phrase, it.weather.phrase) // 天气类型

                    // The three columns are filled only when dayList has three or more days; with
                    // fewer, takeIf returns null and each column keeps its layout default. The
                    // four id arrays are parallel, so day i fills column i, and with(it) lets
                    // timeZone resolve against the City.
                    it.dayList.take(3).takeIf { days -> days.size == 3 }?.also { days ->
                        with(it) {
                            val wists = intArrayOf(
                                R.id.tv_week0,
                                R.id.tv_week1,
                                R.id.tv_week2
                            )
                            // week(timeZone) finds the weekday in the City's zone from the seconds
                            // value scaled to milliseconds.
                            days.forEachIndexed { i, it ->
                                setTextViewText(
                                    wists[i],
                                    weekName(context, Date(it.epochDate * 1000L).week(timeZone))
                                )// 星期
                            }
                            val datests = intArrayOf(
                                R.id.tv_date0,
                                R.id.tv_date1,
                                R.id.tv_date2
                            )
                            // formatDate takes epoch milliseconds, so the seconds value is scaled
                            // first; datePattern decides the layout, MM/dd by default.
                            days.forEachIndexed { i, it ->
                                setTextViewText(
                                    datests[i],
                                    (it.epochDate * 1000L).formatDate(datePattern, timeZone)
                                )// 月/日
                            }
                            val wiwits = intArrayOf(
                                R.id.iv_weather0,
                                R.id.iv_weather1,
                                R.id.iv_weather2
                            )
                            // Only the first component of selectForecastPeriod's result is used,
                            // as an index into weatherIconSetFour.
                            days.forEachIndexed { i, it ->
                                setImageViewResource(
                                    wiwits[i],
                                    it.selectForecastPeriod(timeZone).first.pickByIconIndex(
                                        weatherIconSetFour
                                    )
                                )
                            }
                            val maxminsts = intArrayOf(
                                R.id.tv_max_min0,
                                R.id.tv_max_min1,
                                R.id.tv_max_min2
                            )
                            // Each column shows the daytime temperature, then the nighttime one,
                            // both through the isMetric switch.
                            days.forEachIndexed { i, it ->
                                val maxminp = it.day.temperature.formatTemperature(isMetric) +
                                        "/" +
                                        it.night.temperature.formatTemperature(isMetric)
                                setTextViewText(maxminsts[i], maxminp)// 日间气温/夜间气温
                            }
                        }
                    }
                }
            }
            return views
        }
    }

    companion object {
        const val NOTIFY4X3 = "com.jw.weather202212.action.NOTIFY4X3"
        var weatherData: City? = null
        var isMetric: Boolean = true// 温度单位 摄氏度，华氏度
        /**
         * A pattern string for formatDate; replacing it changes every date column on the next
         * rebuild. Like the other fields, it lives only in memory and returns to its default when
         * the process restarts.
         */
        var datePattern: String = "MM/dd"
    }
}
