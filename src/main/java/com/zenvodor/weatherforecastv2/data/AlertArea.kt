package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Text is null when the API gives none; callers then show Summary.
 */
@Keep
data class AlertArea(
    @SerializedName("Name") val name: String = "",
    @SerializedName("Text") val text: String? = null,
    @SerializedName("Summary") val summary: String = "",
    @SerializedName("EpochStartTime") val epochStartTime: Long = 0,
    @SerializedName("EpochEndTime") val epochEndTime: Long = 0
)
