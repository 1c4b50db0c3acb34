/*
 * Holds one "Phrase" string from JSON, which is empty when the key is absent.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Summary(
    @SerializedName("Phrase") val phrase:String=""
)
