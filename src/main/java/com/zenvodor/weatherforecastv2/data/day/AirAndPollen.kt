/*
 * Holds one air-quality or pollen reading that Gson fills from JSON keys such as "Category" and
 * "Value".
 */
package com.zenvodor.weatherforecastv2.data.day

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Defaults leave empty strings and zeros when a key is absent.
 */
@Keep
data class AirAndPollen(
	@SerializedName("Category") val category: String = "",
	@SerializedName("CategoryValue") val categoryValue: Int = 0,
	@SerializedName("Name") val name: String = "",
	@SerializedName("Type") val type: String = "",
	@SerializedName("Value") val value: Int = 0
)
