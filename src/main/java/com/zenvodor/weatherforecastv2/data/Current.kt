package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Missing values fall back to zero, false or empty, so a zero can also mean absent. Only
 * PrecipitationType is nullable, staying null when none is given.
 */
@Keep
data class Current(
    val Ceiling: Ceiling = Ceiling(),
    val CloudCover: Int = 0,
    val DewPoint: DewPoint = DewPoint(),
    val EpochTime: Long = 0,
    val HasPrecipitation: Boolean = false,
    val IndoorRelativeHumidity: Int = 0,
    val IsDayTime: Boolean = false,
    val LocalObservationDateTime: String = "",
    val ObstructionsToVisibility: String = "",
    val PrecipitationSummary: PrecipitationSummary = PrecipitationSummary(),
    val PrecipitationType: String? = null,
    val Pressure: Pressure = Pressure(),
    val RealFeelTemperature: RealFeelTemperature = RealFeelTemperature(),
    val RelativeHumidity: Int = 0,
    val Temperature: Temperature = Temperature(),
    val UVIndex: Int = 0,
    val UVIndexText: String = "",
    val Visibility: Visibility = Visibility(),
    val WeatherIcon: Int = 0,
    val WeatherText: String = "",
    val Wind: WindCurrent = WindCurrent(),
    val WindGust: WindGust = WindGust()
)
