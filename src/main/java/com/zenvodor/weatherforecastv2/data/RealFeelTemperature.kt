package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

@Keep
data class RealFeelTemperature(
    val Imperial: ValueUnit = ValueUnit()
)
