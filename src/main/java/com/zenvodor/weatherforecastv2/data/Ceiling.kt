package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * An absent ceiling yields a default ValueUnit under Imperial, never null.
 */
@Keep
data class Ceiling (
    val Imperial: ValueUnit = ValueUnit()
)
