/*
 * Maps API values to drawable and string resources. An icon code goes through iconCategory to an
 * index 0-9 into a ten-entry table, and a moon age goes through moonPhase to an index 0-7 into the
 * name and icon tables. The four icon sets are one shared array, so any of them gives the same
 * drawable.
 */
package app.config

import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.data.Indices

// Drawable tables for the weather icon codes of the API (1-44). Each table holds one drawable per
// category of ForecastMappings.iconCategory; the art is a placeholder shape per category.

private val categoryIcons = intArrayOf(
    R.drawable.wx_icon_0, R.drawable.wx_icon_1, R.drawable.wx_icon_2, R.drawable.wx_icon_3, R.drawable.wx_icon_4,
    R.drawable.wx_icon_5, R.drawable.wx_icon_6, R.drawable.wx_icon_7, R.drawable.wx_icon_8, R.drawable.wx_icon_9
)
private val categoryBackgrounds = intArrayOf(
    R.drawable.wx_bg_0, R.drawable.wx_bg_1, R.drawable.wx_bg_2, R.drawable.wx_bg_3, R.drawable.wx_bg_4,
    R.drawable.wx_bg_5, R.drawable.wx_bg_6, R.drawable.wx_bg_7, R.drawable.wx_bg_8, R.drawable.wx_bg_9
)

/** Widget and notification icon styles. */
val weatherIconSetOne = categoryIcons
val weatherIconSetTwo = categoryIcons
val weatherIconSetThree = categoryIcons
val weatherIconSetFour = categoryIcons

/** Backgrounds (city rows, notification styles). */
val weatherIconSetEight = categoryBackgrounds

object ForecastMappings {
    /**
     * Category of an API weather icon code: 0 sunny, 1 cloudy, 2 fog, 3 rain, 4 thunderstorm,
     * 5 snow, 6 ice or freezing rain, 7 hot, cold or windy, 8 clear night, 9 cloudy night.
     */
    fun iconCategory(icon: Int): Int = when (icon) {
        in 1..5 -> 0
        in 6..8 -> 1
        // Codes 9, 10, 27 and 28, like 0 or anything above 44, are not listed and fall to else.
        11 -> 2
        in 12..14, 18, 39, 40 -> 3
        in 15..17, 41, 42 -> 4
        in 19..23, 43, 44 -> 5
        in 24..26, 29 -> 6
        in 30..32 -> 7
        in 33..35, 37 -> 8
        // For example, code 26 is category 6, so pickByIconIndex(weatherIconSetOne) gives
        // wx_icon_6.
        36, 38 -> 9
        else -> 1
    }
}

/** The drawable for this icon code in the given table. */
fun Int.pickByIconIndex(set: IntArray): Int = set[ForecastMappings.iconCategory(this)]

/** Icon codes with precipitation, previewed on the icon-style page. */
val precipitationIconNumbers = intArrayOf(12, 13, 14, 15, 16, 17, 18, 19, 22, 24, 26)

/** Icon for the API's precipitation type ("Rain", "Snow", "Ice", "Mixed"); 0 for none. */
fun precipitationIconRes(type: String?): Int = when (type?.lowercase()) {
    "rain" -> R.drawable.daily_rain
    "snow" -> R.drawable.daily_snow
    "ice", "mixed" -> R.drawable.daily_ice
    else -> 0
}

/** Moon phase for a moon age in days: 0 new moon, 2 first quarter, 4 full moon, 6 last quarter. */
private fun moonPhase(age: Int): Int = when {
    // Ages 0, 1, 29 and 30 are new moon, as is any negative age. Age 15 reaches age < 16, which
    // gives index 4, full moon.
    age <= 1 || age >= 29 -> 0
    age < 7 -> 1
    // Each test only sees ages above the previous bound. For example, 7 and 8 are first quarter
    // (2), 22 and 23 are last quarter (6), and 24 to 28 are waning crescent (7).
    age < 9 -> 2
    age < 14 -> 3
    age < 16 -> 4
    age < 22 -> 5
    age < 24 -> 6
    else -> 7
}

/**
 * Ordered to match moonPhase's 0-7 results; moonPhaseIcons must keep the same order.
 */
private val moonPhaseNames = intArrayOf(
    R.string.moon_phase_new, R.string.moon_phase_waxing_crescent, R.string.moon_phase_first_quarter,
    R.string.moon_phase_waxing_gibbous, R.string.moon_phase_full, R.string.moon_phase_waning_gibbous,
    R.string.moon_phase_last_quarter, R.string.moon_phase_waning_crescent
)

/**
 * weatherIcons builds a new 31-entry array from this table on every read, so an age outside 0-30
 * throws ArrayIndexOutOfBoundsException when used as an index.
 */
private val moonPhaseIcons = intArrayOf(
    R.drawable.moon_phase_0, R.drawable.moon_phase_1, R.drawable.moon_phase_2, R.drawable.moon_phase_3,
    R.drawable.moon_phase_4, R.drawable.moon_phase_5, R.drawable.moon_phase_6, R.drawable.moon_phase_7
)

/** Moon phase name for a moon age in days. */
fun moonAgeStringRes(age: Int): Int = moonPhaseNames[moonPhase(age)]

/** Moon icons indexed by moon age in days (0-30). */
val AppProviders.weatherIcons: IntArray
    get() = IntArray(31) { age -> moonPhaseIcons[moonPhase(age)] }

/** Icon for a life index by its category value, 1 (green) to 5 (red). */
fun Indices.comfortIconForIndex(): Int = when (categoryValue.coerceIn(1, 5)) {
    // coerceIn clamps first, so a category value of 0 shows level 1 and a value of 7 shows level
    // 5.
    1 -> R.drawable.index_level_1
    2 -> R.drawable.index_level_2
    3 -> R.drawable.index_level_3
    4 -> R.drawable.index_level_4
    else -> R.drawable.index_level_5
}
