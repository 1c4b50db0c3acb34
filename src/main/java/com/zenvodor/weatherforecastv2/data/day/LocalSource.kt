package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep

/**
 * Every property defaults, so an absent value reads as 0 or an empty string.
 */
@Keep
data class LocalSource(
    val Id: Int = 0,
    val Name: String = "",
    val WeatherCode: String = ""
)
