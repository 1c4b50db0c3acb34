package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

@Keep
data class MinutePhrase(
    val Summary: Summary = Summary()
)
