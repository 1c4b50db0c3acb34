package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Speed nests Imperial one level deeper than Wind.Speed does.
 */
@Keep
data class WindCurrent (
    val Direction: com.zenvodor.weatherforecastv2.data.Description=Description(),
    val Speed:Speed=Speed()
)
