/*
 * Holds rise and set times as Long epoch values and unparsed strings, plus age and phase, all
 * filled by Gson from capitalized JSON keys.
 */
package com.zenvodor.weatherforecastv2.data.day

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SunMoon(
    @SerializedName("EpochRise") val epochRise: Long = 0,
    @SerializedName("EpochSet") val epochSet: Long = 0,
    @SerializedName("Rise") val rise: String = "",
    @SerializedName("Set") val set: String = "",
    @SerializedName("Age") val age: Int = 0,
    @SerializedName("Phase") val phase: String = ""
)
