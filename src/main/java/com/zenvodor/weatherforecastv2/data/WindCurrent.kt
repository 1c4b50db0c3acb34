/*
 * Pairs a Description for "Direction" with a Speed, so the number sits under speed.imperial.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class WindCurrent (
    @SerializedName("Direction") val direction: com.zenvodor.weatherforecastv2.data.Description=Description(),
    @SerializedName("Speed") val speed:Speed=Speed()
)
