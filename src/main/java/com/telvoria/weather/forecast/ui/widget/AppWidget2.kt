/*
 * Draws a home-screen widget from the shared NotificationCity data: the current temperature, the
 * daily low and high, rain, humidity, wind, up to five hourly forecasts, and the current time and
 * weekday. Refresh requests are handed to WeatherIntentService under the NOTIFY4X2 action. These
 * come from the system enabling the first instance, from the refresh button, or from any other
 * sender of that action. The views themselves are built in updateWidget. onUpdate calls it for the
 * ids it is given, and updateAll calls it for every id remembered in lastWidgetIds. Temperatures
 * are read as Fahrenheit and converted for display only when SettingsPrefs.isCelsius is set.
 */
package com.telvoria.weather.forecast.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.RemoteViews
import base.helper.app.common.settings.SettingsPrefs
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.Hour
import com.telvoria.weather.forecast.bean.NotificationCity
import com.telvoria.weather.forecast.ui.App
import com.telvoria.weather.forecast.ui.MainActivity
import com.telvoria.weather.forecast.ui.WeatherIntentService
import format.basic.date.DateFormatter
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implementation of App Widget functionality.
 */
class AppWidget2 : AppWidgetProvider() {
    /**
     * Runs when the first instance of this widget is placed. It enqueues the same action the
     * refresh button broadcasts, so the service gets that work without waiting for a click.
     */
    override fun onEnabled(context: Context?) {
        context?.let {
            val intent = Intent().setAction("com.jw.weather202009.action.NOTIFY4X2")
            WeatherIntentService.enqueue(context,intent)
        }
    }

    override fun onDisabled(context: Context?) {
        // Enter relevant functionality for when the last widget is disabled
    }

    /**
     * super.onReceive must run first so the standard widget broadcasts still reach onUpdate,
     * onEnabled and onDisabled. The check below handles only the custom action, which the refresh
     * button's PendingIntent delivers here. A fresh Intent carrying just the action is enqueued,
     * so any extras on the received intent are not passed on.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        super.onReceive(context, intent)
        context?.let {
            if (intent.action == "com.jw.weather202009.action.NOTIFY4X2") {
                val intent = Intent().setAction("com.jw.weather202009.action.NOTIFY4X2")
                WeatherIntentService.enqueue(context,intent)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Records the ids of every instance of this provider, not only the ids in this call, so
        // updateAll can redraw all of them later. The value lives in the companion object, so it
        // stays null until onUpdate has run in the current process.
        lastWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget2::class.java))
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {

        /**
         * Written by onUpdate and read by updateAll; while it is null, updateAll does nothing.
         */
        var lastWidgetIds: IntArray? = null

        /**
         * Redraws each remembered instance with whatever NotificationCity holds now, using a
         * freshly obtained AppWidgetManager.
         */
        fun updateAll(context: Context) {
            lastWidgetIds?.forEach {
                updateWidget(context, AppWidgetManager.getInstance(context), it)
            }
        }

        /**
         * Fills one hourly slot. timeViewId, iconViewId and tempViewId are the view ids of that
         * slot's time text, icon and temperature.
         */
        fun bindHour(
            context: Context,
            views: RemoteViews,
            hour: Hour,
            timeViewId: Int,
            iconViewId: Int,
            tempViewId: Int
        ) {
            // The time label is the part after the first T, cut to its first five characters, so a
            // dateTime whose time part is 14:00:00 shows 14:00. A value with no T leaves the label
            // empty.
            val split = hour.dateTime.split("T")
            val hhmm = if (split.size > 1) {
                split[1].substring(0, 5)
            } else {
                ""
            }
            views.setTextViewText(timeViewId, if (TextUtils.isEmpty(hhmm)) "" else hhmm)

            // Icon drawables are looked up by name: ic_w followed by the icon code, so code 7
            // resolves to ic_w7. getIdentifier returns 0 when no such drawable exists.
            views.setImageViewResource(
                iconViewId,
                context.resources.getIdentifier("ic_w" + hour.weatherIcon, "drawable", context.packageName)
            )

            val isCel = SettingsPrefs.isCelsius

            // A missing temperature counts as 0.0. In Fahrenheit the Double is printed
            // unformatted, for example 77.0 plus the fahrenheit suffix. In Celsius it is converted
            // and rounded to a whole number, so 77.0 gives 25 and a missing value gives -18.
            var f = "${hour.temperature?.value ?: 0.0}${context.getString(R.string.weather_fahrenheit)}"
            if (isCel) {
                val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                numberFormat.maximumFractionDigits = 0
                f = numberFormat.format(5.0 / 9.0 * ((hour.temperature?.value ?: 0.0) - 32.0)) + context.getString(R.string.weather_celsius)
            }
            views.setTextViewText(tempViewId, f)
        }

        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.app_widget2)

            // Tapping the refresh view broadcasts the NOTIFY4X2 action explicitly to this
            // provider, and onReceive turns that into a service request. Request code 0 with
            // FLAG_UPDATE_CURRENT means every redraw reuses and updates one PendingIntent.
            val refreshWeatherIntent =
                PendingIntent.getBroadcast(
                    context, 0, Intent(context, AppWidget2::class.java).setAction("com.jw.weather202009.action.NOTIFY4X2"), PendingIntent.FLAG_UPDATE_CURRENT
                )
            views.setOnClickPendingIntent(R.id.status_bar_refresh, refreshWeatherIntent)

            val pendingStartMainIntent =
                PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
            views.setOnClickPendingIntent(R.id.parent_view, pendingStartMainIntent)

            val notificationCity = NotificationCity

            var text: String
            views.setTextViewText(R.id.position_text, notificationCity.cityName)

            // Temperatures are stored in Fahrenheit and converted when Celsius is selected
            val degree: Any = if (SettingsPrefs.isCelsius) {
                // Locale.US with no fraction digits rounds to a whole number and keeps the output
                // independent of the device language. For example, 77 °F gives 25 and 31 °F gives
                // -1, since -0.56 rounds to -1. In Fahrenheit the stored value is printed as is.
                val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                numberFormat.maximumFractionDigits = 0
                numberFormat.format(5.0 / 9.0 * (notificationCity.temperature - 32))
            } else {
                notificationCity.temperature
            }
            text = "$degree°"
            views.setTextViewText(R.id.degree_text, text)
            views.setTextViewText(R.id.weather_text, notificationCity.weatherText)

            val low: Any = if (SettingsPrefs.isCelsius) {
                val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                numberFormat.maximumFractionDigits = 0
                numberFormat.format(5.0 / 9.0 * (notificationCity.temperatureMin - 32))
            } else {
                notificationCity.temperatureMin
            }
            // The low and high are converted the same way and joined as low°/high°, so 59 and 77
            // °F show as 15°/25° in Celsius.
            text = "$low°"
            val high: Any = if (SettingsPrefs.isCelsius) {
                val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                numberFormat.maximumFractionDigits = 0
                numberFormat.format(5.0 / 9.0 * (notificationCity.temperatureMax - 32))
            } else {
                notificationCity.temperatureMax
            }
            text +=
                "/$high°"
            views.setTextViewText(R.id.low_high_degree_text, text)
            views.setImageViewResource(
                R.id.weather_day_icon,
                context.resources.getIdentifier("ic_w" + notificationCity.weatherIcon, "drawable", context.packageName)
            )
            // Rain probability and humidity are shown as stored; only a % suffix or a HUM: prefix
            // is added.
            views.setTextViewText(R.id.rainy_text, "${notificationCity.rainProbability}%")
            views.setTextViewText(R.id.humidity_text, "HUM:${notificationCity.hum}")
            var wind = notificationCity.windDirection
            wind += " "
            // The unit comes from the windSpeed flag in the config preferences, which defaults to
            // true. When it is set, the stored mi/h speed is multiplied by 1.609344 and kept to
            // one decimal, so 10 becomes 16.1km/h. Otherwise the raw value gets a mi/h suffix.
            val spf = App.appContext.getSharedPreferences("config", Context.MODE_PRIVATE)
            wind += if (spf.getBoolean("windSpeed", true)) {
                val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                numberFormat.maximumFractionDigits = 1
                numberFormat.format(notificationCity.windSpeed.toDouble() * 1.609344) + "km/h"
            } else {
                "${notificationCity.windSpeed}mi/h"
            }

            views.setTextViewText(R.id.wind_text, "Wind:$wind")

            val hours = notificationCity.hours
            // Fills up to five slots from the first five entries. Slots without an entry, and all
            // of them for a null or empty list, stay as the layout defines them.
            if (!hours.isNullOrEmpty()) {
                // Direct indexing comes only after the emptiness check. The later slots use
                // getOrNull, so a three-entry list fills slots one to three and leaves four and
                // five untouched.
                val hour1 = hours[0]
                bindHour(context, views, hour1, R.id.time1_text, R.id.icon1_img, R.id.degree1_text)

                val hour2 = hours.getOrNull(1)
                if (hour2 != null) bindHour(context, views, hour2, R.id.time2_text, R.id.icon2_img, R.id.degree2_text)

                val hour3 = hours.getOrNull(2)
                if (hour3 != null) bindHour(context, views, hour3, R.id.time3_text, R.id.icon3_img, R.id.degree3_text)

                val hour4 = hours.getOrNull(3)
                if (hour4 != null) bindHour(context, views, hour4, R.id.time4_text, R.id.icon4_img, R.id.degree4_text)

                val hour5 = hours.getOrNull(4)
                if (hour5 != null) bindHour(context, views, hour5, R.id.time5_text, R.id.icon5_img, R.id.degree5_text)
            }

            // Time and date come from the device clock at the moment of drawing, not from the
            // forecast data, so they change only when the widget is redrawn.
            views.setTextViewText(R.id.current_time_text, DateFormatter.format("HH:mm"))
            val array = context.resources.getStringArray(R.array.week)
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes a
            // seven-entry array that must start with Sunday; Wednesday (4) reads array[3].
            val weekDay = array[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
            views.setTextViewText(R.id.current_date_text, weekDay + "," + DateFormatter.format("MM-dd"))

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
