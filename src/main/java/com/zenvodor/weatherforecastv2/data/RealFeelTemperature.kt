/*
 * Holds the "Imperial" reading as a ValueUnit, which is empty when the key is absent.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RealFeelTemperature(
    @SerializedName("Imperial") val imperial: ValueUnit = ValueUnit()
)
