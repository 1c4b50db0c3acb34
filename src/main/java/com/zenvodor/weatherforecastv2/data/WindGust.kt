package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * It holds a speed only, with no Direction, unlike Wind and WindCurrent.
 */
@Keep
data class WindGust(
    val Speed: Speed=Speed()
)
