/*
 * Wraps the "Imperial" speed reading, and an absent key gives a default ValueUnit.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Speed (
    @SerializedName("Imperial") val imperial:ValueUnit=ValueUnit()
)
