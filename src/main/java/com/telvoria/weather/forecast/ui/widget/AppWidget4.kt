/*
 * Draws a home-screen weather widget from the values held in NotificationCity and hands refresh
 * requests to WeatherIntentService. Placing the first instance, or tapping the refresh area,
 * produces the refresh action, which is forwarded to the service as a queued job. updateAll can
 * then redraw every instance using the ids that onUpdate stored in the companion. updateWidget
 * builds one RemoteViews per id with the click targets, city text, current, low and high
 * temperatures, condition icon, a background picked by icon code and up to four hourly slots
 * filled by bindHourView. Temperatures are read as Fahrenheit and converted only when the settings
 * ask for Celsius.
 */
package com.telvoria.weather.forecast.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import androidx.annotation.IdRes

import base.helper.app.data.settings.SettingsPrefs

import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.Hour
import com.telvoria.weather.forecast.bean.NotificationCity
import com.telvoria.weather.forecast.ui.MainActivity
import com.telvoria.weather.forecast.ui.WeatherIntentService

import java.text.NumberFormat
import java.util.Locale

/**
 * Implementation of App Widget functionality.
 */
class AppWidget4 : AppWidgetProvider() {

    /**
     * Runs when the first instance is placed and enqueues the same action that a tap on llRefresh
     * sends, so the service is reached without waiting for a tap.
     */
    override fun onEnabled(context: Context?) {
        context?.let {
            val updateIntent = Intent().setAction("com.jw.weather202009.action.NOTIFY4X2_2")
            WeatherIntentService.enqueue(context, updateIntent)
        }
    }

    override fun onDisabled(context: Context?) {
    }

    /**
     * super.onReceive must run first so the standard broadcasts still reach onUpdate and
     * onEnabled. Only the refresh action is forwarded, as a new intent that carries nothing but
     * the action.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        super.onReceive(context, intent)
        context?.let {
            if (intent.action == "com.jw.weather202009.action.NOTIFY4X2_2") {
                val updateIntent = Intent().setAction("com.jw.weather202009.action.NOTIFY4X2_2")
                WeatherIntentService.enqueue(context, updateIntent)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Keeps the ids of every placed instance so updateAll can redraw without being given ids.
        // Until onUpdate has run in this process, updateAll does nothing.
        widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget4::class.java))
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {

        /**
         * Lives in the companion, so it outlasts the short-lived provider object created for each
         * broadcast, but it is lost when the process dies.
         */
        private var widgetIds: IntArray? = null

        /**
         * Redraws each stored id from the current NotificationCity values. It does nothing while
         * widgetIds is null.
         */
        fun updateAll(context: Context) {
            widgetIds?.also {
                // There may be multiple widgets active, so update all of them
                for (appWidgetId in it) {
                    AppWidgetManager.getInstance(context).also { appWidgetManager ->
                        updateWidget(
                            context,
                            appWidgetManager,
                            appWidgetId
                        )
                    }
                }
            }
        }

        fun bindHourView(context: Context,
                         views: RemoteViews,
                         hour: Hour,
                         @IdRes timeViewId: Int,
                         @IdRes iconViewId: Int,
                         @IdRes tempViewId: Int) {
            // For a value whose part after "T" starts with "14:30:00", the slot shows "14:30".
            // That part must be at least five characters long or substring throws. A value with no
            // "T" shows an empty time.
            val parts = hour.dateTime.split("T")
            val time = if (parts.size > 1) {
                parts[1].substring(0, 5)
            } else {
                ""
            }
            views.setTextViewText(timeViewId, time.ifEmpty { "" })
            // The drawable is found by name at run time. getIdentifier returns 0 when no drawable
            // has that name.
            val iconName = "ic_w${hour.weatherIcon}"
            views.setImageViewResource(
                iconViewId,
                context.resources.getIdentifier(iconName, "drawable", context.packageName)
            )
            val isCelsius = SettingsPrefs.isCelsius()
            // A null temperature is shown as 0.0. For example, 72.0 °F becomes 5/9 × 40 = 22.2,
            // formatted as "22" plus the degree string. The Fahrenheit branch prints the raw
            // Double, such as "72.0", followed by temp_f.
            val temp = hour.temperature?.value ?: 0.0
            val nf = NumberFormat.getNumberInstance(Locale.US).apply { maximumFractionDigits = 0 }
            val ts = if (isCelsius) {
                nf.format(5.0 / 9.0 * (temp - 32)) + context.getString(R.string.degree)
            } else {
                "$temp" + context.getString(R.string.temp_f)
            }
            views.setTextViewText(tempViewId, ts)
        }

        fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {

            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.large_app_widget)
            // Request code 0 with FLAG_UPDATE_CURRENT gives every instance the same PendingIntent.
            // The explicit target class sends the tap back to this provider's onReceive.
            views.setOnClickPendingIntent(
                R.id.llRefresh, PendingIntent.getBroadcast(
                    context, 0,
                    Intent(context, AppWidget4::class.java).setAction("com.jw.weather202009.action.NOTIFY4X2_2"),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            views.setOnClickPendingIntent(
                R.id.container,
                PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
            )
            // Inside run, cityName, the temperatures, weatherIcon and hours are all read from the
            // NotificationCity object.
            NotificationCity.run {
                views.setTextViewText(R.id.tvCity, cityName)
                views.setTextViewText(R.id.tvWeather, weatherText)

                // Uses the same conversion as bindHourView but shows only "°". For example, 50 °F
                // becomes "10°" in Celsius, or "50.0°" when temperature is a Double left in
                // Fahrenheit.
                val t = "${if (SettingsPrefs.isCelsius()) {
                    val nf = NumberFormat.getNumberInstance(Locale.US).apply { maximumFractionDigits = 0 }
                    nf.format(5.0 / 9.0 * (temperature - 32))
                } else {
                    temperature
                }}°"
                views.setTextViewText(R.id.tvTemperature, t)

                val tMin = "${if (SettingsPrefs.isCelsius()) {
                    val nf = NumberFormat.getNumberInstance(Locale.US).apply { maximumFractionDigits = 0 }
                    nf.format(5.0 / 9.0 * (temperatureMin - 32))
                } else {
                    temperatureMin
                }}°"
                val tMax = "${if (SettingsPrefs.isCelsius()) {
                    val nf = NumberFormat.getNumberInstance(Locale.US).apply { maximumFractionDigits = 0 }
                    nf.format(5.0 / 9.0 * (temperatureMax - 32))
                } else {
                    temperatureMax
                }}°"
                views.setTextViewText(R.id.tvTemperatureLow, tMin)
                views.setTextViewText(R.id.tvTemperatureHigh, tMax)

                val iconName = "ic_w$weatherIcon"
                views.setImageViewResource(
                    R.id.ivWeatherIcon,
                    context.resources.getIdentifier(iconName, "drawable", context.packageName)
                )

                // widget bg icon
                val bgRes = when (weatherIcon) {
                    in 1..3 -> { // sunny
                        R.drawable.bg_w_sun
                    }
                    in 4..6 -> { // cloudy
                        R.drawable.bg_w_cloudy
                    }
                    in 7..11 -> { // fog
                        R.drawable.bg_w_fog
                    }
                    in 12..14 -> { // windy
                        R.drawable.bg_w_wind
                    }
                    in 15..18 -> { // thunder
                        R.drawable.bg_w_thunder
                    }
                    in 19..32, in 43..44 -> { // rainy
                        R.drawable.bg_w_rain
                    }
                    in 33..35 -> { // moon
                        R.drawable.bg_w_full_moon
                    }
                    in 36..38 -> { // night cloudy
                        R.drawable.bg_w_partial_cloudy
                    }
                    in 39..40 -> { // windy
                        R.drawable.bg_w_wind
                    }
                    in 41..42 -> { // thunder
                        R.drawable.bg_w_thunder
                    }
                    else -> R.drawable.bg_w_sun
                }
                // The ranges above cover icon codes 1 to 44 without gaps. 12–14 and 39–40 share
                // the wind background, and 15–18 and 41–42 share the thunder background. Any code
                // below 1 or above 44 falls back to the sun background.
                views.setImageViewResource(R.id.ivBg, bgRes)

                // Slots are filled by position from indices 0 to 3, as far as the list has entries.
                // Slots without an entry, and all of them for a null or empty list, stay as the
                // layout defines them.
                hours?.takeIf { it.isNotEmpty() }?.let {
                    // Index 0 is safe to read directly because takeIf has already rejected an
                    // empty list.
                    bindHourView(context, views, it[0], R.id.tvTime1, R.id.ivDay1, R.id.tvTemp1)
                    it.getOrNull(1)?.let { hour -> bindHourView(context, views, hour, R.id.tvTime2, R.id.ivDay2, R.id.tvTemp2) }
                    it.getOrNull(2)?.let { hour -> bindHourView(context, views, hour, R.id.tvTime3, R.id.ivDay3, R.id.tvTemp3) }
                    it.getOrNull(3)?.let { hour -> bindHourView(context, views, hour, R.id.tvTime4, R.id.ivDay4, R.id.tvTemp4) }
                }
            }
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
