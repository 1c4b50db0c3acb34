/*
 * Drives a small widget that shows the city, current temperature, condition text, a high/low line,
 * an icon and wind speed. onUpdate pushes one RemoteViews from ViewBuilder.buildViews to every
 * instance. The refresh icon broadcasts NOTIFY2X2_1 back to onReceive, which enqueues a one-time
 * WeatherWorker. The companion fields weatherData, isMetric and isMetricWind are read each time
 * the views are built.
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
import app.config.weatherIconSetOne
import app.weather.City
import com.zenvodor.weatherforecastv2.pages.MainActivity
import com.zenvodor.weatherforecastv2.pages.job.WeatherWorker
import com.telvoria.weather.forecast.R
import measurement.formatTemperature
import measurement.formatWind

/**
 * Implementation of App Widget functionality.
 */
class AppWidget5 : AppWidgetProvider() {

    /**
     * super.onReceive handles the standard widget broadcasts; only the refresh action adds work
     * here.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        super.onReceive(context, intent)
        if (context == null) return
        when (intent.action) {
            NOTIFY2X2_1 -> {
                WorkManager.getInstance(context).enqueue(
                    OneTimeWorkRequest.Builder(WeatherWorker::class.java).addTag(NOTIFY2X2_1).build()
                )
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        val views = ViewBuilder.buildViews(context)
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
            val views = RemoteViews(context.packageName, R.layout.app_widget5).apply {
                // FLAG_MUTABLE is added only from VERSION_CODES.S on, where a PendingIntent
                // without a mutability flag is rejected.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT

                // Both PendingIntents use request code 0, but they differ in kind and target, so
                // neither overwrites the other.
                setOnClickPendingIntent(
                    R.id.iv_refresh,
                    // 使用action作为消息传递参数
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(context, AppWidget5::class.java).setAction(NOTIFY2X2_1),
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
                // When weatherData is null, this block is skipped and the layout defaults stay
                // visible.
                weatherData?.also {
                    setTextViewText(R.id.tv_city, it.pickNonBlankText())//地址
                    setTextViewText(
                        R.id.tv_temp,
                        it.weather.temperature.formatTemperature(isMetric)
                    )// 天气实况温度
                    setTextViewText(R.id.tv_phrase, it.weather.phrase) // 天气类型
                    // Both values go through the same unit switch; if they format as 25° and 14°,
                    // the label reads H:25° L:14°.
                    val hlstemp = "H:${
                        it.maxTemp.formatTemperature(isMetric)
                    } L:${
                        it.minTemp.formatTemperature(isMetric)
                    }"
                    setTextViewText(R.id.tv_max_min, hlstemp)// 今日最高气温 L:最低气温
                    setImageViewResource(
                        R.id.iv_weather,
                        it.weather.weatherIcon.pickByIconIndex(weatherIconSetOne)
                    )   //天气实况icon
                    // Wind units follow isMetricWind, which is kept separate from isMetric, so
                    // temperature and wind speed can use different unit systems.
                    setTextViewText(R.id.tv_wind_speed, it.weather.windSpeed.formatWind(isMetricWind))// 风速
                }
            }
            return views
        }
    }

    companion object {
        const val NOTIFY2X2_1 = "com.jw.weather202212.action.NOTIFY2X2_1"
        /**
         * This is process-wide, in-memory state: each rebuild reads the current values, and a
         * restarted process starts again from these defaults.
         */
        var weatherData: City? = null
        var isMetric: Boolean = true// 温度单位 摄氏度，华氏度
        var isMetricWind: Boolean = true// 当前风速单位 km/h,mp/h
    }
}
