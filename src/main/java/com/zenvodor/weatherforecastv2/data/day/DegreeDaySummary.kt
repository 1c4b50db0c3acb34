package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep
import com.zenvodor.weatherforecastv2.data.ValueUnit

/**
 * Cooling and Heating each default to a fresh ValueUnit() when not supplied.
 */
@Keep
data class DegreeDaySummary(
	val Cooling: ValueUnit = ValueUnit(),
	val Heating: ValueUnit = ValueUnit()
)
