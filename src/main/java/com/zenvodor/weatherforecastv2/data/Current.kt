/*
 * Models one current-conditions observation as Gson reads it from JSON. Each property is filled
 * from the capitalized key in its @SerializedName, and nested objects such as Temperature,
 * Pressure, WindCurrent and WindGust come from their own classes. Every parameter has a default,
 * so Kotlin gives the class a no-argument constructor, and keys missing from the JSON keep zero,
 * false, an empty string or a default nested object. Only precipitationType is nullable,
 * defaulting to null.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Current(
    @SerializedName("Ceiling") val ceiling: Ceiling = Ceiling(),
    @SerializedName("CloudCover") val cloudCover: Int = 0,
    @SerializedName("DewPoint") val dewPoint: DewPoint = DewPoint(),
    @SerializedName("EpochTime") val epochTime: Long = 0,
    @SerializedName("HasPrecipitation") val hasPrecipitation: Boolean = false,
    @SerializedName("IndoorRelativeHumidity") val indoorRelativeHumidity: Int = 0,
    @SerializedName("IsDayTime") val isDayTime: Boolean = false,
    @SerializedName("LocalObservationDateTime") val localObservationDateTime: String = "",
    @SerializedName("ObstructionsToVisibility") val obstructionsToVisibility: String = "",
    @SerializedName("PrecipitationSummary") val precipitationSummary: PrecipitationSummary = PrecipitationSummary(),
    @SerializedName("PrecipitationType") val precipitationType: String? = null,
    @SerializedName("Pressure") val pressure: Pressure = Pressure(),
    @SerializedName("RealFeelTemperature") val realFeelTemperature: RealFeelTemperature = RealFeelTemperature(),
    @SerializedName("RelativeHumidity") val relativeHumidity: Int = 0,
    @SerializedName("Temperature") val temperature: Temperature = Temperature(),
    @SerializedName("UVIndex") val uvIndex: Int = 0,
    @SerializedName("UVIndexText") val uvIndexText: String = "",
    @SerializedName("Visibility") val visibility: Visibility = Visibility(),
    @SerializedName("WeatherIcon") val weatherIcon: Int = 0,
    @SerializedName("WeatherText") val weatherText: String = "",
    @SerializedName("Wind") val wind: WindCurrent = WindCurrent(),
    @SerializedName("WindGust") val windGust: WindGust = WindGust()
)
