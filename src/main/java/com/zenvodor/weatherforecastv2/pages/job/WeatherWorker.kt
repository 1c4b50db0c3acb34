/*
 * Runs as a WorkManager coroutine job that loads the one stored city, fills it with current,
 * hourly and daily weather, and pushes the result to seven home-screen widgets and an ongoing
 * notification. User settings are read from DataStore first. Then, depending on a work tag, the
 * job either fetches three API responses in parallel and saves them, or rebuilds the same City
 * object from cached database rows. The finished City goes to each widget class through shared
 * fields set just before that widget's views are rebuilt. If notifications are enabled, a custom
 * layout picked by the stored position is posted and reused as foreground info; otherwise the
 * app's notifications are cancelled.
 */
package com.zenvodor.weatherforecastv2.pages.job

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.config.AppProviders
import app.config.Preferences
import app.config.weatherIconSetEight
import app.config.pickNonBlankText
import app.config.toHourlyForecast
import app.config.selectForecastPeriod
import app.config.weatherIconSetOne
import app.config.weatherIconSetTwo
import app.config.pickByIconIndex
import app.config.weatherIconSetFour
import app.weather.City
import com.zenvodor.weatherforecastv2.pages.MainActivity
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget1
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget2
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget3
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget4
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget5
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget6
import com.zenvodor.weatherforecastv2.pages.widget.AppWidget7
import com.telvoria.weather.forecast.R
import measurement.week
import measurement.formatTemperature
import measurement.DateUtils
import measurement.convertTemp
import kotlin.math.roundToInt
import measurement.CurrentWeatherMapper
import measurement.weekName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Date
import java.util.Locale

/**
 * A coroutine worker, so doWork is a suspend function and can switch dispatchers and launch the
 * parallel requests within its own scope.
 */
class WeatherWorker(
    context: Context, parameters: WorkerParameters,
) :
    CoroutineWorker(context, parameters) {
    /**
     * Resolved once per worker instance and used both to post the weather notification and to
     * cancel notifications when they are turned off.
     */
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Returns success on every normal path, including when no city is stored, so WorkManager never
     * retries this work because of missing data.
     */
    override suspend fun doWork(): Result {
        // These locals start with placeholder values and are overwritten inside the IO block
        // before anything reads them; the real defaults come from the preference lookups below.
        var isCelsius = false
        var useMetricWind = false
        // Lateinit works here because datePattern is assigned before the early null return at the
        // city lookup, so it is set on every path that reaches the widget code.
        lateinit var datePattern: String
        var showNotification = false
        var is24Hour = false
        var notificationPosition = 0

        // DataStore, Room and network calls all run on the IO dispatcher; the block yields the
        // filled City, or null when none is stored.
        val weatherData: City? = withContext(Dispatchers.IO) {
            val pref = Preferences.getDataStore(
                applicationContext
            ).data.first()

            isCelsius = pref[Preferences.isMetric] ?: true
            useMetricWind = pref[Preferences.isMetricWind] ?: true
            datePattern = pref[Preferences.dateFormat] ?: "MM/dd"
            showNotification = pref[Preferences.showNotification] ?: true
            is24Hour = pref[Preferences.isTime24] ?: true
            notificationPosition = pref[Preferences.NotificationPosition] ?: 0

            // With no stored city there is nothing to show, so the whole block yields null and the
            // caller exits early.
            val weatherData = AppProviders.getDatabase().cityDao().getCity() ?: return@withContext null
            // Work tagged "com.jw.weather" refreshes from the network, otherwise the stored data is used
            if (tags.none { it == "com.jw.weather" }) {
                AppProviders.getDatabase().settingsDao().getSettings(weatherData.key)?.let {
                    weatherData.weather = it
                }
                // Only rows whose mark is null are used, and at most six are kept; an empty result
                // leaves the hours already on the City unchanged.
                AppProviders.getDatabase().hourDao().getHours(weatherData.key)?.let { hours ->
                    val hourItems = hours.filter { it.mark == null }.take(6)
                    if (hourItems.isNotEmpty()) {
                        weatherData.hours = hourItems
                    }
                }
                val now = System.currentTimeMillis()
                val zoneId = DateUtils.getZoneId(weatherData.timeZone)
                // Builds local midnight in the city's zone and converts it with the zone's current
                // offset; with offset +02:00, local 00:00 becomes the epoch second of 22:00 UTC on
                // the previous day.
                val startOfDay = LocalDateTime.of(LocalDate.now(Clock.system(zoneId)), LocalTime.MIN)
                    .toEpochSecond(Instant.ofEpochSecond(now / 1000).atZone(zoneId).offset)
                val dayWeathers = AppProviders.getDatabase().dayDao().getDayWeathers(startOfDay, weatherData.key)
                // Max and min are replaced only when at least two hourly-day rows exist, so one
                // row cannot collapse the range to a single value.
                if (dayWeathers != null && dayWeathers.size > 1) {
                    weatherData.maxTemp = dayWeathers.maxOf { it.temperature }
                    weatherData.minTemp = dayWeathers.minOf { it.temperature }
                }
                // Each map entry pairs a day with its parts; first throws if a day has no part
                // with the needed isDay value, so stored days are expected to have both.
                AppProviders.getDatabase().dayDao().getDayMap(weatherData.key)?.let { dayMap ->
                    val days = dayMap.map { entry ->
                        entry.key.dayPart = entry.value.first { it.isDay }
                        entry.key.nightPart = entry.value.first { !it.isDay }
                        entry.key
                    }.toMutableList()
                    if (days.isNotEmpty()) {
                        // Drops days that start before today's local midnight, then keeps at most
                        // the next five, which matches the five slots in the notification layout.
                        days.removeIf { it.date < DateUtils.startOfDay(System.currentTimeMillis(), weatherData.timeZone) }
                        weatherData.days = days.take(5)
                    }
                }
                return@withContext weatherData
            }
            // The three requests start together in this scope; if one throws, structured
            // concurrency cancels the others and the error leaves the IO block.
            val currentDeferred = async {
                AppProviders.apiService.getCurrent(weatherData.key)
            }
            val hoursDeferred = async {
                AppProviders.apiService.getHours(weatherData.key, true, AppProviders.getSysLang(), "YOUR_API_KEY")
            }
            val daysDeferred = async {
                AppProviders.apiService.getDays(weatherData.key, true, AppProviders.getSysLang(), "YOUR_API_KEY")
            }

            val currents = currentDeferred.await()
            val hours = hoursDeferred.await()
            val days = daysDeferred.await()

            if (!currents.isNullOrEmpty()) {
                // Only the first current-conditions entry is mapped and saved under the city key.
                val weather = CurrentWeatherMapper.createCurrentRecord(currents[0], weatherData.key)
                AppProviders.getDatabase().settingsDao().saveSettings(weather)
                weatherData.weather = weather
            }
            // Hourly data is stored only when at least seven entries arrive; all of them are
            // saved, but only the first six are kept on the City for display.
            if (!hours.isNullOrEmpty() && hours.size >= 7) {
                val hourItems = hours.map { it.toHourlyForecast(weatherData.key) }
                AppProviders.getDatabase().hourDao().insertHourItems(hourItems)
                weatherData.hours = hourItems.take(6)
            }
            // With no daily data, the current and hourly results already applied are still used,
            // and max, min and days keep whatever the City held.
            if (days == null) {
                return@withContext weatherData
            }
            // The first returned day supplies the displayed range: its day part gives the max and
            // its night part the min.
            val dayItems = AppProviders.getDatabase().dayDao().insertDays(weatherData.key, days, true)
            if (dayItems.isNotEmpty()) {
                weatherData.maxTemp = dayItems[0].dayPart.temperature
                weatherData.minTemp = dayItems[0].nightPart.temperature
            }
            weatherData.days = dayItems
            weatherData
        }

        // Without a city, widgets and notification are left untouched.
        if (weatherData == null) {
            return Result.success()
        }

        // Widgets 1 to 3 receive the data, the unit flag and the 24-hour flag through fields
        // assigned just before their views are rebuilt.
        AppWidget1.latestWeather = weatherData
        AppWidget1.isCelsius = isCelsius
        AppWidget1.is24Hour = is24Hour
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(
            ComponentName(applicationContext, AppWidget1::class.java),
            AppWidget1.RemoteViewsBuilder.createRemoteViews(applicationContext)
        )


        AppWidget2.latestWeather = weatherData
        AppWidget2.isCelsius = isCelsius
        AppWidget2.is24Hour = is24Hour
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(
            ComponentName(applicationContext, AppWidget2::class.java),
            AppWidget2.RemoteViewsBuilder.createRemoteViews(applicationContext)
        )

        AppWidget3.latestWeather = weatherData
        AppWidget3.isCelsius = isCelsius
        AppWidget3.is24Hour = is24Hour
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(
            ComponentName(applicationContext, AppWidget3::class.java),
            AppWidget3.RemoteViewsBuilder.createRemoteViews(applicationContext)
        )

        // Widgets 4 to 7 use a different builder and a different set of fields; each gets only the
        // settings assigned here, such as wind units for widget 5 and the date pattern for widget
        // 7.
        AppWidget4.weatherData = weatherData
        AppWidget4.isMetric = isCelsius
        AppWidget4.useShortFormat = is24Hour
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(
            ComponentName(applicationContext, AppWidget4::class.java),
            AppWidget4.ViewBuilder.buildViews(applicationContext)
        )

        AppWidget5.weatherData = weatherData
        AppWidget5.isMetric = isCelsius
        AppWidget5.isMetricWind = useMetricWind
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(
            ComponentName(applicationContext, AppWidget5::class.java),
            AppWidget5.ViewBuilder.buildViews(applicationContext)
        )

        AppWidget6.weatherData = weatherData
        AppWidget6.isMetric = isCelsius
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(
            ComponentName(applicationContext, AppWidget6::class.java),
            AppWidget6.ViewBuilder.buildViews(applicationContext)
        )

        AppWidget7.weatherData = weatherData
        AppWidget7.isMetric = isCelsius
        AppWidget7.datePattern = datePattern
        AppWidgetManager.getInstance(applicationContext).updateAppWidget(
            ComponentName(applicationContext, AppWidget7::class.java),
            AppWidget7.ViewBuilder.buildViews(applicationContext)
        )

        if (showNotification) {


            val packageName = applicationContext.packageName
            // Channels exist only from Android 8 (API 26). Creating a channel with an existing id
            // again does not reset the user's channel settings, so this runs safely on every pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "${packageName}_worker",
                        "${packageName}_worker_name",
                        NotificationManager.IMPORTANCE_DEFAULT,
                    ).apply {
                        // Sound, lights and vibration are off, so the frequent updates to this
                        // ongoing notification stay silent.
                        description = "no sound"
                        setSound(null, null)
                        enableLights(false)
                        enableVibration(false)
                    }
                )
            }
            // Must equal the id passed to NotificationChannel above, or the notification would
            // post to a channel that does not exist.
            val channelId = "${packageName}_worker"


            val intent = Intent(
                applicationContext, MainActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

            // From Android 12 a PendingIntent must state its mutability; older versions get only
            // FLAG_UPDATE_CURRENT.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT

            // Request code 0 combined with FLAG_UPDATE_CURRENT reuses the same PendingIntent on
            // every run instead of creating new ones.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, 0, intent, flag
            )
            val weather = weatherData.weather
            // Positions 0, 1 and 2 each have their own layout; 4 and every other value use
            // notification3, and only the else branch fills the five-day row.
            val remoteViews = when (notificationPosition) {
                0 -> RemoteViews(applicationContext.packageName, R.layout.notification0).apply {
                    setImageViewResource(R.id.iv_weather, weather.icon.pickByIconIndex(weatherIconSetFour))
                    setTextViewText(R.id.tv_phrase, weather.phrase)
                    setTextViewText(R.id.tv_city, weatherData.pickNonBlankText())
                    setTextViewText(R.id.tv_temp, weather.temperature.formatTemperature(isCelsius))
                }
                1 -> RemoteViews(applicationContext.packageName, R.layout.notification1).apply {
                    setImageViewResource(R.id.iv_bg, weather.icon.pickByIconIndex(weatherIconSetEight))
                    setImageViewResource(R.id.iv_weather, weather.icon.pickByIconIndex(weatherIconSetOne))
                    setTextViewText(R.id.tv_city_phrase, weatherData.pickNonBlankText() + ",  " + weather.phrase)
                    setTextViewText(R.id.tv_temp, weather.temperature.formatTemperature(isCelsius))
                }
                2 -> RemoteViews(applicationContext.packageName, R.layout.notification2).apply {
                    setImageViewResource(R.id.iv_bg, weather.icon.pickByIconIndex(weatherIconSetEight))
                    setImageViewResource(R.id.iv_weather, weather.icon.pickByIconIndex(weatherIconSetTwo))
                    setTextViewText(R.id.tv_phrase, weather.phrase)
                    setTextViewText(R.id.tv_temp, weather.temperature.formatTemperature(isCelsius))
                    setTextViewText(
                        R.id.tv_max_min,
                        weatherData.maxTemp.formatTemperature(isCelsius) + "/" + weatherData.minTemp.formatTemperature(isCelsius)
                    )
                }
                4 -> RemoteViews(applicationContext.packageName, R.layout.notification3).apply {
                    setImageViewResource(R.id.iv_bg, weather.icon.pickByIconIndex(weatherIconSetEight))
                    setTextViewText(R.id.tv_phrase, weather.phrase)
                    setTextViewText(R.id.tv_temp, weather.temperature.formatTemperature(isCelsius))
                    setTextViewText(
                        R.id.tv_max_min,
                        weatherData.maxTemp.formatTemperature(isCelsius) + "/" + weatherData.minTemp.formatTemperature(isCelsius)
                    )
                }
                else -> RemoteViews(applicationContext.packageName, R.layout.notification3).apply {
                    setImageViewResource(R.id.iv_bg, weather.icon.pickByIconIndex(weatherIconSetEight))
                    setTextViewText(R.id.tv_phrase, weather.phrase)
                    setTextViewText(R.id.tv_temp, weather.temperature.formatTemperature(isCelsius))
                    setTextViewText(
                        R.id.tv_max_min,
                        weatherData.maxTemp.formatTemperature(isCelsius) + "/" + weatherData.minTemp.formatTemperature(isCelsius)
                    )
                    // The five id arrays map day index 0 to 4 onto the slots of the forecast row.
                    val days = weatherData.days
                    val timeZone = weatherData.timeZone
                    val weekIds = arrayOf(
                        R.id.tv_week0, R.id.tv_week1, R.id.tv_week2, R.id.tv_week3, R.id.tv_week4
                    )
                    val weatherIds = arrayOf(
                        R.id.iv_weather0, R.id.iv_weather1, R.id.iv_weather2, R.id.iv_weather3, R.id.iv_weather4
                    )
                    val probabilityIds = arrayOf(
                        R.id.tv_probability0, R.id.tv_probability1, R.id.tv_probability2,
                        R.id.tv_probability3, R.id.tv_probability4
                    )
                    val typeIds = arrayOf(
                        R.id.iv_type0, R.id.iv_type1, R.id.iv_type2, R.id.iv_type3, R.id.iv_type4
                    )
                    val tempIds = arrayOf(
                        R.id.tv_temp0, R.id.tv_temp1, R.id.tv_temp2, R.id.tv_temp3, R.id.tv_temp4
                    )
                    // Filled only when exactly five days are present, so the index always fits the
                    // five-element arrays; with any other count the row keeps its layout defaults.
                    if (days.size == 5) {
                        days.forEachIndexed { index, dayItem ->
                            setTextViewText(
                                weekIds[index],
                                weekName(applicationContext, Date(dayItem.date * 1000).week(timeZone))
                            )
                            // selectForecastPeriod yields the icon, the precipitation probability
                            // and its type icon for the day.
                            val (icon, probability, typeIcon) = dayItem.selectForecastPeriod(timeZone)
                            setImageViewResource(weatherIds[index], icon.pickByIconIndex(weatherIconSetFour))
                            // At zero probability the percentage text and type icon are skipped,
                            // so the slot keeps its layout default.
                            if (probability > 0) {
                                setTextViewText(probabilityIds[index], "$probability%")
                                setImageViewResource(typeIds[index], typeIcon)
                            }
                            setTextViewText(tempIds[index], dayItem.dayPart.temperature.formatTemperature(isCelsius))
                        }
                    }
                }
            }

            val temperature = weather.temperature
            val smallIcon = if (temperature != null) {
                // The temperature is converted to the chosen unit and rounded; 22.4 becomes 22,
                // giving index 63, while -45 maps to 0 and 140 maps to 172.
                val temp = temperature.convertTemp(isCelsius).roundToInt()
                // Drawables t1..t171 cover -40..130 degrees, t0 and t172 stand for values outside that range
                val index = if (temp in -40..130) temp + 41 else if (temp < -40) 0 else 172
                // Locale.ROOT keeps the digits ASCII whatever the device locale, so the name
                // always matches a drawable resource name such as t63.
                val name = String.format(Locale.ROOT, "t%1d", index)
                val identifier = applicationContext.resources
                    .getIdentifier(name, "drawable", applicationContext.packageName)
                // getIdentifier returns 0 when no drawable has that name, so the launcher icon is
                // used as the fallback.
                if (identifier > 0) identifier else R.mipmap.ic_launcher
            } else {
                R.mipmap.ic_launcher
            }

            // The same RemoteViews serve as both the collapsed and the expanded view, and
            // setOngoing keeps the user from swiping the notification away.
            val notification = NotificationCompat.Builder(applicationContext, channelId)
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .build()

            // The foreground call below shows an untagged copy under the same id while the work
            // runs; WorkManager cancels that copy when the work ends, and this tagged one stays.
            notificationManager.notify(
                channelId,
                100011010,
                notification
            )

            // This promotes the worker to a foreground data-sync job while it runs, using the same
            // notification id and content as the posted one.
            setForeground(
                ForegroundInfo(
                    100011010,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                )
            )
        }
        else notificationManager.cancelAll()

        // Reached after either posting the notification or cancelling all of the app's
        // notifications; the refreshed data was already saved and handed to the widgets above.
        return Result.success()
    }
}
