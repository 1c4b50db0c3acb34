package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * A weather alert for a city; Area lists the regions it covers, each with its own time span.
 */
@Keep
data class Alert(
    @SerializedName("AlertID") val alertID: Int = 0,
    @SerializedName("Description") val description: Description = Description(),
    @SerializedName("Category") val category: String = "",
    @SerializedName("Level") val level: String = "",
    @SerializedName("Color") val color: AlertColor = AlertColor(),
    @SerializedName("Source") val source: String = "",
    @SerializedName("Area") val area: List<AlertArea> = emptyList()
)
