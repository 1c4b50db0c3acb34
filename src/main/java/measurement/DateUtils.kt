/*
 * Every check compares calendar days rather than elapsed time. dayOf reduces an instant to the
 * first moment of its local day in the resolved zone, and dayOffset counts whole days between two
 * such starts. The Long extensions and isSameDay all rest on dayOffset.
 */
package measurement

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Calendar days in a city's time zone (a zone id such as "Europe/Berlin"; an unknown or blank id
 * falls back to the device zone).
 */
object DateUtils {

    /**
     * ZoneId.of throws for null, blank or unknown ids; runCatching turns all of them into the
     * device zone, so a bad id silently gives device-local days.
     */
    fun getZoneId(timeZone: String?): ZoneId =
        runCatching { ZoneId.of(timeZone) }.getOrDefault(ZoneId.systemDefault())

    /**
     * Converting to a LocalDate and back collapses every time within one local day to the same
     * value; atStartOfDay takes the earliest valid time, so a day that does not begin at midnight
     * is still handled.
     */
    private fun dayOf(millis: Long, timeZone: String?): ZonedDateTime =
        Instant.ofEpochMilli(millis).atZone(getZoneId(timeZone)).toLocalDate().atStartOfDay(getZoneId(timeZone))

    /** Days from the day of `now` to the day of millis: 0 same day, 1 tomorrow, -1 yesterday. */
    fun dayOffset(millis: Long, now: Long, timeZone: String?): Long =
        java.time.temporal.ChronoUnit.DAYS.between(dayOf(now, timeZone), dayOf(millis, timeZone))

    /**
     * Argument order does not matter here, since only an offset of zero is tested.
     */
    fun isSameDay(millisA: Long, millisB: Long, timeZone: String?): Boolean =
        dayOffset(millisA, millisB, timeZone) == 0L

    /** Start of the day of millis, in epoch seconds. */
    fun startOfDay(millis: Long, timeZone: String?): Long = dayOf(millis, timeZone).toEpochSecond()

    /** Start of the day after the day of millis, in epoch seconds (API dates are in seconds). */
    fun nextDayStart(millis: Long, timeZone: String?): Long = dayOf(millis, timeZone).plusDays(1).toEpochSecond()
}

/**
 * Counts days, not hours: 23:30 on one day and 00:30 the next are an hour apart, but give an
 * offset of 1, so the result is false.
 */
fun Long.isToday(now: Long, timeZone: String?): Boolean = DateUtils.dayOffset(this, now, timeZone) == 0L

fun Long.isTomorrow(now: Long, timeZone: String?): Boolean = DateUtils.dayOffset(this, now, timeZone) == 1L

fun Long.isYesterdayDate(now: Long, timeZone: String?): Boolean = DateUtils.dayOffset(this, now, timeZone) == -1L
