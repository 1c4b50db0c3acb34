/*
 * Holds a Degrees number with its Localized and English text, read from those capitalized JSON
 * keys, defaulting to zero or empty.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Description(
    @SerializedName("Degrees") val degrees: Int = 0,
    @SerializedName("Localized") val localized: String = "",
    @SerializedName("English") val english: String = ""
)
