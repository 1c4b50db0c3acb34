/*
 * Holds only a gust "Speed", which is read through its Imperial ValueUnit.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class WindGust(
    @SerializedName("Speed") val speed: Speed=Speed()
)
