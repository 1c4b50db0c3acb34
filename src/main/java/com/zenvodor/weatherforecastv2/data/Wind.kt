package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Speed is a plain ValueUnit here, while WindCurrent wraps it in Speed.
 */
@Keep
data class Wind(
    val Direction: com.zenvodor.weatherforecastv2.data.Description=Description(),
    val Speed: ValueUnit=ValueUnit()
)
