/*
 * Wraps the dew point's Imperial reading, defaulting to ValueUnit() when the key is absent.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DewPoint (
    @SerializedName("Imperial") val imperial: ValueUnit = ValueUnit()
)
