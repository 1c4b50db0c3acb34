/*
 * Describes one forecast day as Gson reads it from JSON, keeping day and night in separate
 * WeatherItem values alongside the sun, moon, temperature and air data.
 */
package com.zenvodor.weatherforecastv2.data.day

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DailyForecast(
	@SerializedName("AirAndPollen") val airAndPollen: List<AirAndPollen> = emptyList(),
	@SerializedName("Date") val date: String = "",
	@SerializedName("Day") val day: WeatherItem = WeatherItem(),
	@SerializedName("DegreeDaySummary") val degreeDaySummary: DegreeDaySummary = DegreeDaySummary(),
	@SerializedName("EpochDate") val epochDate: Long = 0L,
	@SerializedName("HoursOfSun") val hoursOfSun: Double = 0.0,
	@SerializedName("Moon") val moon: SunMoon = SunMoon(),
	@SerializedName("Night") val night: WeatherItem = WeatherItem(),
	@SerializedName("RealFeelTemperature") val realFeelTemperature: Temperature = Temperature(),
	@SerializedName("RealFeelTemperatureShade") val realFeelTemperatureShade: Temperature = Temperature(),
	@SerializedName("Sun") val sun: SunMoon = SunMoon(),
	@SerializedName("Temperature") val temperature: Temperature = Temperature()
)
