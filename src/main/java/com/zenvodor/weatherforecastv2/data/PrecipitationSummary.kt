/*
 * Wraps one Precipitation under the JSON key Precipitation, with a new empty instance as its
 * default.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PrecipitationSummary(
    @SerializedName("Precipitation") val precipitation: Precipitation = Precipitation()
)
