package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Same shape as Ceiling: only an Imperial ValueUnit, defaulted rather than null.
 */
@Keep
data class DewPoint (
    val Imperial: ValueUnit = ValueUnit()
)
