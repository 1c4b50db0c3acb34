package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Hex is the alert's colour as "#RRGGBB".
 */
@Keep
data class AlertColor(
    @SerializedName("Name") val name: String = "",
    @SerializedName("Hex") val hex: String = ""
)
