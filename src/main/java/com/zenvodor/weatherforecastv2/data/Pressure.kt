package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Like Precipitation, holds only Imperial, defaulting to ValueUnit() when not given.
 */
@Keep
data class Pressure(
    val Imperial: ValueUnit = ValueUnit()
)
