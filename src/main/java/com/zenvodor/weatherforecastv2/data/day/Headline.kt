/*
 * Holds a forecast headline that Gson fills from JSON, mapping capitalized keys onto properties;
 * dates stay as unparsed strings beside their Int epoch values.
 */
package com.zenvodor.weatherforecastv2.data.day

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep stops shrinking tools from renaming these reflected fields.
 */
@Keep
data class Headline(
    @SerializedName("Category") val category: String = "",
    @SerializedName("EffectiveDate") val effectiveDate: String = "",
    @SerializedName("EffectiveEpochDate") val effectiveEpochDate: Int = 0,
    @SerializedName("EndDate") val endDate: String = "",
    @SerializedName("EndEpochDate") val endEpochDate: Int = 0,
    @SerializedName("Severity") val severity: Int = 0,
    @SerializedName("Text") val text: String = ""
)
