/*
 * Wraps the "Imperial" temperature ValueUnit, which defaults to an empty one.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Temperature (
    @SerializedName("Imperial") val imperial:ValueUnit=ValueUnit()
)
