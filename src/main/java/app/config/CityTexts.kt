/*
 * Picks what a city row shows: the city's name, and which half of a forecast day applies right
 * now.
 */
package app.config

import app.weather.City
import app.weather.DayItem
import measurement.DateUtils

/** The city's name in the app language, else its English name. */
fun City.pickNonBlankText(): String = localizedName.ifBlank { englishName }

/**
 * The half of the day to show: for today after sunset (in the city's zone) the night, else the
 * day. Gives its icon code, precipitation probability and precipitation type icon (0 for none).
 */
fun DayItem.selectForecastPeriod(timeZone: String?): Triple<Int, Int, Int> {
    val now = System.currentTimeMillis()
    // All three tests must hold. An epochSet of 0 or less means there is no sunset time, so the
    // day half is kept. Epoch seconds are multiplied by 1000 to compare with milliseconds.
    val part = if (DateUtils.isSameDay(epochDate * 1000, now, timeZone) && day.epochSet > 0 && now >= day.epochSet * 1000) {
        night
    } else {
        day
    }
    return Triple(part.icon, part.precipitationProbability, precipitationIconRes(part.precipitationType))
}
