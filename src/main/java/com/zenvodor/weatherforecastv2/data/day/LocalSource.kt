/*
 * Holds a local source's id, name and weather code, read by Gson from capitalized JSON keys.
 */
package com.zenvodor.weatherforecastv2.data.day

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class LocalSource(
    @SerializedName("Id") val id: Int = 0,
    @SerializedName("Name") val name: String = "",
    @SerializedName("WeatherCode") val weatherCode: String = ""
)
