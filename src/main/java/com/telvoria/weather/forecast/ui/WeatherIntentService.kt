/*
 * Does background work that keeps the home-screen widgets and an ongoing weather notification in
 * step with the cached values in NotificationCity. Callers go through enqueue, and
 * JobIntentService then runs onHandleWork off the main thread. An intent with one of four widget
 * action strings only records that action in NotificationCity. Any other intent reads the "show"
 * extra: when it is true, the service refreshes the four widget classes and posts the
 * notification. showNotification builds the layout through getContentView, which reads
 * NotificationCity and the unit settings at build time, so those values must be filled in before
 * work is enqueued.
 */
package com.telvoria.weather.forecast.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat

import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.Hour
import com.telvoria.weather.forecast.bean.NotificationCity
import com.telvoria.weather.forecast.ui.widget.AppWidget1
import com.telvoria.weather.forecast.ui.widget.AppWidget2
import com.telvoria.weather.forecast.ui.widget.AppWidget3
import com.telvoria.weather.forecast.ui.widget.AppWidget4
import com.telvoria.weather.forecast.utils.SettingsPrefs

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.text.NumberFormat
import java.util.Locale

class WeatherIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        // A null action skips the widget branch and falls through to the show/hide handling below.
        val action = intent.action
        if (action != null && (action == "com.jw.weather202009.action.NOTIFY4X2_1"
            || action == "com.jw.weather202009.action.NOTIFY4X2_2"
            || action == "com.jw.weather202009.action.NOTIFY4X1"
            || action == "com.jw.weather202009.action.NOTIFY4X2")
        ) {
            NotificationCity.appWidgetName = action
            GlobalScope.launch {
            }
            return
        }

        // The extra defaults to true, so an intent that leaves out "show" refreshes the widgets
        // and shows the notification.
        if (intent.getBooleanExtra("show", true)) {
            AppWidget1.updateAll(this)
            AppWidget2.updateAll(this)
            AppWidget3.updateAll(this)
            AppWidget4.updateAll(this)
            showNotification()
        } else {
            // stopForeground(true) removes the foreground notification. cancelAll then clears
            // every other notification this app has posted.
            stopForeground(true)
            val m = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            m.cancelAll()
        }
    }

    /**
     * Copies the first hourly entry into NotificationCity and ignores the rest. A non-null list
     * must hold at least one element. Missing temperature or wind speed become 0.0, and a missing
     * wind direction becomes an empty string.
     */
    fun updateCityFromHours(list: List<Hour>?) {
        if (list != null) {
            val hour = list[0]
            NotificationCity.temperature = hour.temperature?.value ?: 0.0
            NotificationCity.weatherIcon = hour.weatherIcon
            NotificationCity.weatherText = hour.iconPhrase
            NotificationCity.windSpeed = hour.wind?.speed?.value ?: 0.0
            NotificationCity.windDirection = hour.wind?.direction?.localized ?: ""
            NotificationCity.hum = hour.relativeHumidity
        }
    }

    /**
     * Cached on this service instance, so both calls to getContentView in showNotification get the
     * same RemoteViews object, with its texts rewritten on each call.
     */
    private var remoteViews: RemoteViews? = null
    private fun getContentView(): RemoteViews? {
        if (remoteViews == null) {
            remoteViews = RemoteViews(packageName, R.layout.layout_notification)
        }
        remoteViews?.let {
            // temperatures are stored in Fahrenheit
            it.setTextViewText(
                R.id.tempText,
                if (SettingsPrefs.isCelsius()) {
                    // Celsius output is rounded to whole degrees. For example, 77.0 °F gives 5/9 ×
                    // 45 = 25, shown as "25°".
                    val nf = NumberFormat.getNumberInstance(Locale.US)
                    nf.maximumFractionDigits = 0
                    nf.format(5.0 / 9.0 * (NotificationCity.temperature - 32)) + "°"
                } else NotificationCity.temperature.toString() + "°"
            )
            it.setTextViewText(R.id.windyText, NotificationCity.weatherText)
            it.setTextViewText(
                R.id.maxText,
                if (SettingsPrefs.isCelsius()) {
                    val nf = NumberFormat.getNumberInstance(Locale.US)
                    nf.maximumFractionDigits = 0
                    nf.format(5.0 / 9.0 * (NotificationCity.temperatureMax - 32)) + "°"
                } else NotificationCity.temperatureMax.toString() + "°"
            )
            it.setTextViewText(
                R.id.minText,
                if (SettingsPrefs.isCelsius()) {
                    val nf = NumberFormat.getNumberInstance(Locale.US)
                    nf.maximumFractionDigits = 0
                    nf.format(5.0 / 9.0 * (NotificationCity.temperatureMin - 32)) + "°"
                } else NotificationCity.temperatureMin.toString() + "°"
            )
            it.setTextViewText(R.id.rainText, NotificationCity.rainProbability.toString() + "%")
            it.setTextViewText(R.id.cityText, NotificationCity.cityName)
            it.setTextViewText(R.id.humText, "HUM:" + NotificationCity.hum)
            // The wind unit comes from the "config" preferences file rather than SettingsPrefs.
            // When the "windSpeed" key is absent, the default of true selects km/h.
            val sp = App.appContext.getSharedPreferences("config", Context.MODE_PRIVATE)
            // wind speed is stored in mi/h
            it.setTextViewText(
                R.id.sudText,
                "Wind:" + NotificationCity.windDirection + " " + if (sp.getBoolean(
                        "windSpeed",
                        true
                    )
                ) {
                    // The value keeps one decimal place. For example, 10.0 mi/h × 1.609344 =
                    // 16.09344, which shows as "16.1km/h".
                    val nf = NumberFormat.getNumberInstance(Locale.US)
                    nf.maximumFractionDigits = 1
                    nf.format(NotificationCity.windSpeed * 1.609344) + "km/h"
                } else NotificationCity.windSpeed.toString() + "mi/h"
            )
            // Icon code 7 looks up the drawable named "ic_w7". getIdentifier returns 0 when no
            // drawable has that name.
            val iconName = "ic_w" + NotificationCity.weatherIcon
            it.setImageViewResource(
                R.id.weatherIcon,
                resources.getIdentifier(iconName, "drawable", packageName)
            )
        }
        return remoteViews
    }

    private fun showNotification() {
        val m = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val chanelId = packageName
        // Notification channels exist only from API 26. The channel is made silent, with no sound,
        // lights or vibration. Creating a channel whose ID already exists does not change its
        // importance, so calling this on every refresh is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(
                "$chanelId${"_service"}",
                "$chanelId${"_service_name"}",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            chan.description = "no sound"
            chan.setSound(null, null)
            chan.enableLights(false)
            chan.enableVibration(false)
            m.createNotificationChannel(chan)
        }
        // This ID matches the channel created above, and it is also used as the notify tag.
        val notificationChannel = "$chanelId${"_service"}"
        val intent = Intent(this, MainActivity::class.java)
        // Tapping the notification opens MainActivity. FLAG_UPDATE_CURRENT reuses request code 0
        // and replaces the extras of any existing PendingIntent.
        val notifyPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(this, notificationChannel)
            .setSmallIcon(R.drawable.slice) // the status icon
            .setWhen(System.currentTimeMillis()) // the time stamp
            .setContentIntent(notifyPendingIntent) // the intent to send when the entry is clicked
            .setCustomContentView(getContentView())
            .setCustomBigContentView(getContentView())
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .build()
        // notify and startForeground share DEFAULT_ID, so the foreground notification takes the
        // place of the one just posted rather than adding a second one.
        m.notify(notificationChannel, DEFAULT_ID, notification)
        startForeground(DEFAULT_ID, notification)
    }

    companion object {
        /**
         * Serves both as the JobIntentService job ID and as the notification ID. JobIntentService
         * requires every piece of work for this class to use the same job ID.
         */
        private const val DEFAULT_ID = 10151
        fun enqueue(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, WeatherIntentService::class.java, DEFAULT_ID, work)
        }
    }
}
