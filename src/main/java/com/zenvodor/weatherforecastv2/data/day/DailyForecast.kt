package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep

/**
 * Every field has a default, so a forecast can be built with nothing set: numbers read zero,
 * nested objects their own defaults.
 */
@Keep
data class DailyForecast(
	val AirAndPollen: List<AirAndPollen> = emptyList(),
	val Date: String = "",
	val Day: WeatherItem = WeatherItem(),
	val DegreeDaySummary: DegreeDaySummary = DegreeDaySummary(),
	val EpochDate: Long = 0L,
	val HoursOfSun: Double = 0.0,
	val Moon: SunMoon = SunMoon(),
	val Night: WeatherItem = WeatherItem(),
	val RealFeelTemperature: Temperature = Temperature(),
	val RealFeelTemperatureShade: Temperature = Temperature(),
	val Sun: SunMoon = SunMoon(),
	val Temperature: Temperature = Temperature()
)
