/*
 * A shared reading with a unit: Gson fills the unit, type code, number and phrase, and each has a
 * default when its key is missing.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ValueUnit(
    @SerializedName("Unit") val unit: String="",
    @SerializedName("UnitType") val unitType: Int=0,
    @SerializedName("Value") val value: Double=0.0,
    @SerializedName("Phrase") val phrase: String=""
)
