/*
 * Holds a location's English name, ID and localized name; ID has no annotation, so Gson matches it
 * by field name.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Address (
    @SerializedName("EnglishName") val englishName: String = "",
    val ID: String = "",
    @SerializedName("LocalizedName") val localizedName: String = ""
)
