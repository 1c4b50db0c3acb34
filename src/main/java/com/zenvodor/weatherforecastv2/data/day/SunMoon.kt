package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep

/**
 * EpochRise and EpochSet are Long, unlike Headline's Int epoch fields; zero means unset.
 */
@Keep
data class SunMoon(
    val EpochRise: Long = 0,
    val EpochSet: Long = 0,
    val Rise: String = "",
    val Set: String = "",
    val Age: Int = 0,
    val Phase: String = ""
)
