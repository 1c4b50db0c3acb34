package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * UnitType and Value default to 0, which looks the same as a real zero reading.
 */
@Keep
data class ValueUnit(
    val Unit: String="",
    val UnitType: Int=0,
    val Value: Double=0.0,
    val Phrase: String=""
)
