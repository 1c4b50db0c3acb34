package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep
import com.zenvodor.weatherforecastv2.data.ValueUnit

/**
 * Each instance builds its own default ValueUnit for Maximum and Minimum.
 */
@Keep
data class Temperature(
    val Maximum: ValueUnit = ValueUnit(),
    val Minimum: ValueUnit = ValueUnit()
)
