/*
 * Holds one hour of forecast data, filled in by Gson from JSON whose keys are the capitalised
 * names given in each SerializedName annotation. Measured quantities are nested ValueUnit objects
 * and wind is a nested Wind object, while counts, probabilities and flags are plain Kotlin types.
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * so Gson can build an instance and keys missing from the JSON keep their defaults.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keeps the shrinker from removing or renaming this class and its members, which Gson reaches by
 * reflection. Unlike the other integers, weatherIcon defaults to 1 rather than 0.
 * PrecipitationType is the only nullable field, so readers must handle null when the JSON omits
 * it.
 */
@Keep
data class Hour(
    @SerializedName("Ceiling") val ceiling: ValueUnit = ValueUnit(),
    @SerializedName("CloudCover") val cloudCover: Int = 0,
    @SerializedName("DateTime") val dateTime: String = "",
    @SerializedName("DewPoint") val dewPoint: ValueUnit = ValueUnit(),
    @SerializedName("EpochDateTime") val epochDateTime: Long = 0,
    @SerializedName("Evapotranspiration") val evapotranspiration: ValueUnit = ValueUnit(),
    @SerializedName("HasPrecipitation") val hasPrecipitation: Boolean = false,
    @SerializedName("Ice") val ice: ValueUnit = ValueUnit(),
    @SerializedName("IceProbability") val iceProbability: Int = 0,
    @SerializedName("IconPhrase") val iconPhrase: String = "",
    @SerializedName("IndoorRelativeHumidity") val indoorRelativeHumidity: Int = 0,
    @SerializedName("IsDaylight") val isDaylight: Boolean = false,
    @SerializedName("Link") val link: String = "",
    @SerializedName("MobileLink") val mobileLink: String = "",
    @SerializedName("PrecipitationProbability") val precipitationProbability: Int = 0,
    @SerializedName("PrecipitationType") val precipitationType: String? = null,
    @SerializedName("Rain") val rain: ValueUnit = ValueUnit(),
    @SerializedName("RainProbability") val rainProbability: Int = 0,
    @SerializedName("RealFeelTemperature") val realFeelTemperature: ValueUnit = ValueUnit(),
    @SerializedName("RealFeelTemperatureShade") val realFeelTemperatureShade: ValueUnit = ValueUnit(),
    @SerializedName("RelativeHumidity") val relativeHumidity: Int = 0,
    @SerializedName("Snow") val snow: ValueUnit = ValueUnit(),
    @SerializedName("SnowProbability") val snowProbability: Int = 0,
    @SerializedName("SolarIrradiance") val solarIrradiance: ValueUnit = ValueUnit(),
    @SerializedName("Temperature") val temperature: ValueUnit = ValueUnit(),
    @SerializedName("ThunderstormProbability") val thunderstormProbability: Int = 0,
    @SerializedName("TotalLiquid") val totalLiquid: ValueUnit = ValueUnit(),
    @SerializedName("UVIndex") val uvIndex: Int = 0,
    @SerializedName("UVIndexText") val uvIndexText: String = "",
    @SerializedName("Visibility") val visibility: ValueUnit = ValueUnit(),
    @SerializedName("WeatherIcon") val weatherIcon: Int = 1,
    @SerializedName("WetBulbTemperature") val wetBulbTemperature: ValueUnit = ValueUnit(),
    @SerializedName("Wind") val wind: Wind = Wind(),
    @SerializedName("WindGust") val windGust: ValueUnit = ValueUnit()
)
