/*
 * Names a parent city by its key, localized name and English name, each defaulting to an empty
 * string.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ParentCity(
    @SerializedName("Key") val key: String = "",
    @SerializedName("LocalizedName") val localizedName: String = "",
    @SerializedName("EnglishName") val englishName: String = ""
)
