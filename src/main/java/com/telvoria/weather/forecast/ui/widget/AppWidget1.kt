/*
 * Runs a home-screen widget on the widget_app_4x1 layout that shows the weather held in
 * NotificationCity. A tap opens MainActivity, and the refresh button broadcasts a custom action
 * back to this provider. That action, and enabling the widget, enqueue WeatherIntentService with
 * the same action string. onUpdate and the companion's updateAll both redraw through updateWidget,
 * which builds a fresh RemoteViews, fills it from NotificationCity and SettingsPrefs, and pushes
 * it with updateAppWidget.
 */
package com.telvoria.weather.forecast.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.weather.core.data.util.SettingsPrefs
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.NotificationCity
import com.telvoria.weather.forecast.ui.MainActivity
import com.telvoria.weather.forecast.ui.WeatherIntentService
import shared.time.format.DateFormatter
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

class AppWidget1 : AppWidgetProvider() {

    /**
     * Runs when the first instance is placed; a null context skips the enqueue without any error.
     */
    override fun onEnabled(context: Context?) {
        context?.let {
            WeatherIntentService.enqueue(
                it,
                Intent().setAction("com.jw.weather202009.action.NOTIFY4X1")
            )
        }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // super.onReceive comes first so the standard widget broadcasts still reach onUpdate,
        // onEnabled and the rest. Only the custom refresh action additionally enqueues the
        // service.
        super.onReceive(context, intent)
        context?.let {
            if (intent.action == "com.jw.weather202009.action.NOTIFY4X1") {
                WeatherIntentService.enqueue(
                    it,
                    Intent().setAction("com.jw.weather202009.action.NOTIFY4X1")
                )
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The IDs of every placed instance are kept, only in memory; until onUpdate has run in
        // this process, updateAll does nothing.
        Companion.appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget1::class.java))
        // Only the IDs passed in are redrawn here, while the stored array holds every instance of
        // this provider.
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onDisabled(context: Context?) {
    }

    companion object {
        /**
         * Each onUpdate replaces the whole array rather than merging into it.
         */
        private var appWidgetIds: IntArray? = null
        /**
         * Redraws each stored instance through the same updateWidget that onUpdate uses.
         */
        fun updateAll(context: Context) {
            appWidgetIds?.let {
                for (appWidgetId in it) {
                    updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId)
                }
            }
        }

        fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            val views = RemoteViews(context.packageName, R.layout.widget_app_4x1)
            // With request code 0 and FLAG_UPDATE_CURRENT, every instance shares one broadcast
            // PendingIntent. It carries no widget ID, so onReceive cannot tell which instance was
            // tapped.
            views.setOnClickPendingIntent(
                R.id.appwidget_refresh,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, AppWidget1::class.java).setAction("com.jw.weather202009.action.NOTIFY4X1"),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // This also uses request code 0, but activity and broadcast PendingIntents are kept
            // apart by type, so it does not overwrite the refresh intent.
            views.setOnClickPendingIntent(
                R.id.appwidget_root,
                PendingIntent.getActivity(
                    context, 0,
                    Intent(
                        context,
                        MainActivity::class.java
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // With the setting off, 80 gives 26.67, shown as "27°" because no fraction digits are
            // kept.
            NotificationCity.let {
                // NotificationCity is a single shared value, so every instance shows the same
                // city.
                views.setTextViewText(R.id.appwidget_location, it.cityName)
                // Temperatures are converted with 5/9 * (f - 32) when the setting is off
                views.setTextViewText(
                    R.id.appwidget_temperature,
                    "${
                        if (!SettingsPrefs.isFahrenheit) {
                            val nf = NumberFormat.getNumberInstance(Locale.US)
                            nf.maximumFractionDigits = 0
                            nf.format(5.0 / 9.0 * (it.temperature - 32))
                        } else it.temperature
                    }°"
                )
                views.setTextViewText(R.id.appwidget_weather, it.weatherText)
                // The min/max line repeats the conversion for each bound. With the setting off, a
                // min of 50 and a max of 68 give "10°/20°".
                views.setTextViewText(
                    R.id.appwidget_2text, "${
                        if (!SettingsPrefs.isFahrenheit) {
                            val nf = NumberFormat.getNumberInstance(Locale.US)
                            nf.maximumFractionDigits = 0
                            nf.format(5.0 / 9.0 * (it.temperatureMin - 32))
                        }
                        else it.temperatureMin
                    }°/" + "${
                        if (!SettingsPrefs.isFahrenheit) {
                            val nf = NumberFormat.getNumberInstance(Locale.US)
                            nf.maximumFractionDigits = 0
                            nf.format(5.0 / 9.0 * (it.temperatureMax - 32))
                        }
                        else it.temperatureMax
                    }°"
                )
                // The drawable is looked up by name built from weatherIcon, so 7 gives ic_w7.
                // getIdentifier returns 0 when no drawable has that name.
                views.setImageViewResource(
                    R.id.appwidget_icon, context.resources.getIdentifier(
                        "ic_w${it.weatherIcon}",
                        "drawable",
                        context.packageName
                    )
                )
                views.setTextViewText(R.id.appwidget_time, DateFormatter.format("HH:mm"))

                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // the week array from 0. The array therefore needs seven entries with Sunday
                // first.
                views.setTextViewText(
                    R.id.appwidget_time_week,
                    context.resources.getStringArray(R.array.week)[Calendar.getInstance()
                        .get(Calendar.DAY_OF_WEEK) - 1] + "," + DateFormatter.format("MM-dd")
                )
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
