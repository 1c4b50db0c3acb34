/*
 * Top-level parsed forecast: a Headline plus the DailyForecast list, which stays empty if the JSON
 * omits it.
 */
package com.zenvodor.weatherforecastv2.data.day

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Day(
	@SerializedName("DailyForecasts") val dailyForecasts: List<DailyForecast> = emptyList(),
	@SerializedName("Headline") val headline: Headline = Headline()
)
