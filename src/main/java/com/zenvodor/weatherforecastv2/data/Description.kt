package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * A missing Degrees reads as 0, indistinguishable from a real zero.
 */
@Keep
data class Description(
    val Degrees: Int = 0,
    val Localized: String = "",
    val English: String = ""
)
