/*
 * Turns stored imperial readings and epoch times into display strings. convertTemp and formatWind
 * convert units and round, and every date helper builds its formatter through formatter, which
 * resolves the city's zone via DateUtils.getZoneId. The unit flags come from the caller; nothing
 * here reads settings. week gives the 1-7 index that weekName looks up.
 */
package measurement

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

// Weather values are stored as the API gives them in imperial units: temperatures in °F and wind
// speeds in mph. The unit flags come from the settings: true means metric (°C, km/h).

/** °F to °C when isCelsius, else unchanged. */
fun Double.convertTemp(isCelsius: Boolean): Double = if (isCelsius) (this - 32.0) * 5.0 / 9.0 else this

/**
 * roundToInt rounds halves up, so 21.5 gives "22" and -0.5 gives "0"; a NaN value throws. Example:
 * 70°F shown in Celsius becomes (70 - 32) * 5 / 9 = 21.1, which prints as "21°".
 */
object TemperatureFormat {
    /** A temperature already in the shown unit, as a whole number: 21.6 gives "22". */
    fun format(value: Double): String = value.roundToInt().toString()
}

/** "22°" in °C or °F by asCelsius; "--" when there is no value. */
fun Double?.formatTemperature(asCelsius: Boolean): String =
    if (this == null) "--" else TemperatureFormat.format(convertTemp(asCelsius)) + "°"

/** "16km/h" or "10mph" (1 mph = 1.609344 km/h). */
fun Double.formatWind(isKm: Boolean): String =
    if (isKm) "${(this * 1.609344).roundToInt()}km/h" else "${roundToInt()}mph"

/**
 * A new SimpleDateFormat is built on every call, in the device locale, so month names and the
 * AM/PM marker follow the device language.
 */
private fun formatter(pattern: String, timeZone: String?): SimpleDateFormat =
    SimpleDateFormat(pattern, Locale.getDefault()).apply {
        // Going through getZoneId means an unknown or blank id gives the device zone. A plain
        // TimeZone.getTimeZone(String) would fall back to GMT instead.
        this.timeZone = TimeZone.getTimeZone(DateUtils.getZoneId(timeZone))
    }

/** Clock time in the city's zone: "14:05" with is24Hour, else "2:05 PM". */
fun Date.formatTime(timeZone: String?, is24Hour: Boolean): String =
    formatter(if (is24Hour) "HH:mm" else "h:mm a", timeZone).format(this)

/** Epoch milliseconds as pattern (e.g. "MM/dd") in the city's zone. */
fun Long.formatDate(pattern: String, timeZone: String?): String = formatter(pattern, timeZone).format(Date(this))

/** Date and clock time, e.g. "03/07 14:05". */
fun Date.formatDateWithTime(timeZone: String?, is24Hour: Boolean): String =
    formatter("MM/dd", timeZone).format(this) + " " + formatTime(timeZone, is24Hour)

/** A length of time in milliseconds as hours and minutes, e.g. "13h 25m". */
fun Long.formatDuration(): String {
    // Integer division drops leftover seconds: 48,300,000 ms is 805 minutes, which prints as "13h
    // 25m". Anything under 60,000 ms gives "0h 0m".
    val minutes = this / 60_000
    // Hours are not capped at 24, so 25 hours shows as "25h 0m".
    return "${minutes / 60}h ${minutes % 60}m"
}

/** Day of the week in the city's zone: Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
fun Date.week(timeZone: String?): Int =
    Calendar.getInstance(TimeZone.getTimeZone(DateUtils.getZoneId(timeZone))).apply { time = this@week }
        .get(Calendar.DAY_OF_WEEK)

/** Short weekday name for a Calendar day of week, in the device language ("Mon"). */
@Suppress("UNUSED_PARAMETER")
fun weekName(context: android.content.Context, week: Int): String =
    DateFormatSymbols.getInstance(Locale.getDefault()).shortWeekdays[week]

/** A tinted copy of this drawable (the shared drawable keeps its colours). */
fun Drawable.tint(color: Int): Drawable = DrawableCompat.wrap(mutate()).also { DrawableCompat.setTint(it, color) }
