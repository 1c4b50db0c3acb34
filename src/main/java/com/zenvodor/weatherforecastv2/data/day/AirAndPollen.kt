package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep

@Keep
data class AirAndPollen(
	val Category: String = "",
	val CategoryValue: Int = 0,
	val Name: String = "",
	val Type: String = "",
	val Value: Int = 0
)
