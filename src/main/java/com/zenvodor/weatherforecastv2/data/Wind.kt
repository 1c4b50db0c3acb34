/*
 * Pairs a Description for "Direction" with a ValueUnit for "Speed". Unlike WindCurrent, the speed
 * here has no Imperial wrapper.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Wind(
    @SerializedName("Direction") val direction: com.zenvodor.weatherforecastv2.data.Description=Description(),
    @SerializedName("Speed") val speed: ValueUnit=ValueUnit()
)
