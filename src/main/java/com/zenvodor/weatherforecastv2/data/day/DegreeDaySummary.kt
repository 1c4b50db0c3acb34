/*
 * Holds cooling and heating degree-day amounts, each a ValueUnit that falls back to ValueUnit()
 * when the JSON omits it.
 */
package com.zenvodor.weatherforecastv2.data.day

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.zenvodor.weatherforecastv2.data.ValueUnit

@Keep
data class DegreeDaySummary(
	@SerializedName("Cooling") val cooling: ValueUnit = ValueUnit(),
	@SerializedName("Heating") val heating: ValueUnit = ValueUnit()
)
