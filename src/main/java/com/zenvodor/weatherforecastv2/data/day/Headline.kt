package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep

@Keep
data class Headline(
    val Category: String = "",
    val EffectiveDate: String = "",
    val EffectiveEpochDate: Int = 0,
    val EndDate: String = "",
    val EndEpochDate: Int = 0,
    val Severity: Int = 0,
    val Text: String = ""
)
