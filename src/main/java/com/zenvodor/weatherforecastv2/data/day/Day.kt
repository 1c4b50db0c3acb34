package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep

/**
 * With nothing supplied, DailyForecasts is empty and Headline holds its defaults.
 */
@Keep
data class Day(
	val DailyForecasts: List<DailyForecast> = emptyList(),
	val Headline: Headline = Headline()
)
