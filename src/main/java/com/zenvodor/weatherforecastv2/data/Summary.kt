package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Phrase defaults to an empty string, never null.
 */
@Keep
data class Summary(
    val Phrase:String=""
)
