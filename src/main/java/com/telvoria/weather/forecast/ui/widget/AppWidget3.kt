/*
 * Draws a second widget layout from the same NotificationCity data: the current and low/high
 * temperatures, a weather icon, a background animation picked from the icon code, and up to six
 * hourly forecasts. Its refresh path uses the NOTIFY4X2_1 action, so onEnabled, the refresh button
 * and onReceive all route to WeatherIntentService under that action. updateWidget builds and
 * pushes the views for one id. onUpdate calls it for the ids it receives and stores all instance
 * ids in lastWidgetIds for updateAll. Fahrenheit is the stored unit, and Celsius appears only as a
 * display conversion.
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
import com.telvoria.weather.forecast.ui.MainActivity
import com.telvoria.weather.forecast.ui.WeatherIntentService
import java.text.NumberFormat
import java.util.Locale

/**
 * Implementation of App Widget functionality.
 */
class AppWidget3 : AppWidgetProvider() {
    /**
     * Placing the first instance enqueues the NOTIFY4X2_1 action, the same work a refresh tap
     * triggers.
     */
    override fun onEnabled(context: Context?) {

        context?.let {
            val intent = Intent().setAction("com.jw.weather202009.action.NOTIFY4X2_1")
            WeatherIntentService.enqueue(context, intent)
        }
    }

    override fun onDisabled(context: Context?) {
        // Enter relevant functionality for when the last widget is disabled
    }

    /**
     * The superclass call keeps the standard update, enable and disable broadcasts working. Only
     * the custom action is forwarded, as a new Intent with no extras.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        super.onReceive(context, intent)
        context?.let {
            if (intent.action == "com.jw.weather202009.action.NOTIFY4X2_1") {
                val intent = Intent().setAction("com.jw.weather202009.action.NOTIFY4X2_1")
                WeatherIntentService.enqueue(context,intent)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Stores the ids of all instances, not just this batch, in companion state that updateAll
        // reads later. That state is lost with the process and refilled by the next onUpdate.
        lastWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget3::class.java))
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    companion object {

        var lastWidgetIds: IntArray? = null

        /**
         * Has no effect until onUpdate has stored ids in this process.
         */
        fun updateAll(context: Context) {
            lastWidgetIds?.forEach {
                updateWidget(context, AppWidgetManager.getInstance(context), it)
            }
        }

        /**
         * Fills one hourly slot from an Hour. The time text is the first five characters after the
         * first T, or empty if there is none. The icon is the drawable named ic_w plus the icon
         * code. The temperature is the Fahrenheit value, with 0.0 when it is missing. With Celsius
         * selected it becomes a rounded whole number, so 50.0 shows as 10 plus the celsius suffix.
         */
        fun bindHour(
            context: Context,
            views: RemoteViews,
            hour: Hour,
            timeViewId: Int,
            iconViewId: Int,
            tempViewId: Int
        ) {
            val split = hour.dateTime.split("T")
            val hhmm = if (split.size > 1) {
                split[1].substring(0, 5)
            } else {
                ""
            }
            views.setTextViewText(timeViewId, if (TextUtils.isEmpty(hhmm)) "" else hhmm)

            views.setImageViewResource(
                iconViewId,
                context.resources.getIdentifier("ic_w" + hour.weatherIcon, "drawable", context.packageName)
            )

            val isCel = SettingsPrefs.isCelsius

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
            val views = RemoteViews(context.packageName, R.layout.app_widget3)

            // The refresh view broadcasts NOTIFY4X2_1 explicitly to this provider. Request code 0
            // with FLAG_UPDATE_CURRENT keeps a single PendingIntent that each redraw updates.
            val refreshWeatherIntent =
                PendingIntent.getBroadcast(
                    context, 0,
                    Intent(context, AppWidget3::class.java).setAction("com.jw.weather202009.action.NOTIFY4X2_1"),
                    PendingIntent.FLAG_UPDATE_CURRENT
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
                // Rounds to whole degrees with US formatting. For example, 68 °F gives 20, while
                // the Fahrenheit branch prints the stored value unchanged.
                val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                numberFormat.maximumFractionDigits = 0
                numberFormat.format(5.0 / 9.0 * (notificationCity.temperature - 32))
            } else {
                notificationCity.temperature
            }
            text = "$degree°"
            views.setTextViewText(R.id.degree_text, text)

            val low: Any = if (SettingsPrefs.isCelsius) {
                val numberFormat = NumberFormat.getNumberInstance(Locale.US)
                numberFormat.maximumFractionDigits = 0
                numberFormat.format(5.0 / 9.0 * (notificationCity.temperatureMin - 32))
            } else {
                notificationCity.temperatureMin
            }
            // The low and high are converted independently and joined as low°/high°, so 50 and 68
            // °F show as 10°/20° in Celsius.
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
            // The drawable is resolved by the name ic_w plus the icon code; an unknown code yields
            // resource id 0.
            views.setImageViewResource(
                R.id.weather_day_icon,
                context.resources.getIdentifier("ic_w" + notificationCity.weatherIcon, "drawable", context.packageName)
            )

            // Background animation chosen by weather icon code range
            val type = when (notificationCity.weatherIcon) {
                in 1..3 -> {
                    R.drawable.gif_nn_1
                }
                in 4..6 -> {
                    R.drawable.gif_nn_2
                }
                in 7..11 -> {
                    R.drawable.gif_nn_10
                }
                in 12..14 -> {
                    R.drawable.gif_nn_3
                }
                in 15..18 -> {
                    // when takes the first matching branch, so codes 16 to 18 land here and get
                    // gif_nn_8. The next branch therefore supplies gif_nn_7 only for codes 19 to
                    // 32.
                    R.drawable.gif_nn_8
                }
                in 16..32 -> {
                    R.drawable.gif_nn_7
                }
                in 33..35 -> {
                    R.drawable.gif_nn_12
                }
                in 36..38 -> {
                    R.drawable.gif_nn_13
                }
                in 39..40 -> {
                    // Codes 39–40 reuse the animation for 12–14, 41–42 reuse the one for 15–18,
                    // and 43–44 reuse the one for 19–32.
                    R.drawable.gif_nn_3
                }
                in 41..42 -> {
                    R.drawable.gif_nn_8
                }
                in 43..44 -> {
                    R.drawable.gif_nn_7
                }
                else -> {
                    // Codes outside 1..44, including 0 and negative values, fall back to the same
                    // animation as codes 1 to 3.
                    R.drawable.gif_nn_1
                }
            }
            // The background animation is set on every redraw, so a change of icon code switches
            // it the next time updateWidget runs.
            views.setImageViewResource(
                R.id.weather_bg_image,
                type
            )

            val hours = notificationCity.hours
            // Fills up to six slots from the first six entries. Slots without an entry, and all of
            // them for a null or empty list, stay as the layout defines them.
            if (!hours.isNullOrEmpty()) {
                // The list was checked to be non-empty, so the first slot is always filled here.
                // Slots two to six use getOrNull, so a four-entry list fills four slots and leaves
                // the last two as they were.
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

                val hour6 = hours.getOrNull(5)
                if (hour6 != null) bindHour(context, views, hour6, R.id.time6_text, R.id.icon6_img, R.id.degree6_text)
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
