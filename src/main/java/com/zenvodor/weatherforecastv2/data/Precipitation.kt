/*
 * Holds only the imperial amount, read from the JSON key Imperial.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Precipitation(
    @SerializedName("Imperial") val imperial: ValueUnit = ValueUnit()
)
