package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Holds only the Imperial reading, which defaults to ValueUnit() when not given.
 */
@Keep
data class Precipitation(
    val Imperial: ValueUnit = ValueUnit()
)
