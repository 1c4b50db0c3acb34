/*
 * Removes stored days for one city, using yesterday's local midnight in the city's time zone as
 * the cutoff. The cutoff is passed to the day DAO in epoch seconds.
 */
package app.weather.viewmodel

import app.config.AppProviders
import measurement.DateUtils
import java.time.Instant
import java.time.LocalDateTime

suspend fun deleteOldDays(timeZone: String, cityId: String) {
    val currentTime = System.currentTimeMillis()

    val zoneId = DateUtils.getZoneId(timeZone)
    val yesterdayStart = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(currentTime),
        zoneId
    )
        .minusDays(1)
        .withHour(0)
        .withMinute(0)
        .withSecond(0)

    // The offset is read at the current instant and then applied to yesterday's local date-time to
    // turn it into epoch seconds.
    val zoneOffset = Instant.ofEpochSecond(currentTime / 1000).atZone(zoneId).offset
    val fromSeconds = yesterdayStart.toEpochSecond(zoneOffset)

    AppProviders.getDatabase().getDayDao().deleteDaysFor(fromSeconds, cityId)
}
