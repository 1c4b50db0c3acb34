/*
 * Pairs maximum and minimum values, each a nested ValueUnit that Gson parses from its own JSON
 * object, defaulting to ValueUnit().
 */
package com.zenvodor.weatherforecastv2.data.day

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.zenvodor.weatherforecastv2.data.ValueUnit

@Keep
data class Temperature(
    @SerializedName("Maximum") val maximum: ValueUnit = ValueUnit(),
    @SerializedName("Minimum") val minimum: ValueUnit = ValueUnit()
)
