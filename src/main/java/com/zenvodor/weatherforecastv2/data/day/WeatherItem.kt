/*
 * Holds one forecast period's weather as Gson reads it from JSON, with each property bound to a
 * capitalised key through SerializedName. Because every constructor parameter has a default,
 * Kotlin generates a no-argument constructor, so a key missing from the JSON leaves that default
 * in place. Nested amounts use ValueUnit, and both wind readings use Wind.
 */
package com.zenvodor.weatherforecastv2.data.day

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import com.zenvodor.weatherforecastv2.data.ValueUnit
import com.zenvodor.weatherforecastv2.data.Wind

/**
 * Keep stops code shrinking from removing or renaming this class and its members, which Gson finds
 * by reflection. Icon defaults to 1 while the other numbers default to 0, and precipitationType is
 * the only property that may be null.
 */
@Keep
data class WeatherItem(
    @SerializedName("CloudCover") val cloudCover: Int = 0,
    @SerializedName("Evapotranspiration") val evapotranspiration: ValueUnit = ValueUnit(),
    @SerializedName("HasPrecipitation") val hasPrecipitation: Boolean = false,
    @SerializedName("HoursOfIce") val hoursOfIce: Double = 0.0,
    @SerializedName("HoursOfPrecipitation") val hoursOfPrecipitation: Double = 0.0,
    @SerializedName("HoursOfRain") val hoursOfRain: Double = 0.0,
    @SerializedName("HoursOfSnow") val hoursOfSnow: Double = 0.0,
    @SerializedName("Ice") val ice: ValueUnit = ValueUnit(),
    @SerializedName("IceProbability") val iceProbability: Int = 0,
    @SerializedName("Icon") val icon: Int = 1,
    @SerializedName("IconPhrase") val iconPhrase: String = "",
    @SerializedName("LocalSource") val localSource: LocalSource = LocalSource(),
    @SerializedName("LongPhrase") val longPhrase: String = "",
    @SerializedName("PrecipitationIntensity") val precipitationIntensity: String = "",
    @SerializedName("PrecipitationProbability") val precipitationProbability: Int = 0,
    @SerializedName("PrecipitationType") val precipitationType: String? = null,
    @SerializedName("Rain") val rain: ValueUnit = ValueUnit(),
    @SerializedName("RainProbability") val rainProbability: Int = 0,
    @SerializedName("ShortPhrase") val shortPhrase: String = "",
    @SerializedName("Snow") val snow: ValueUnit = ValueUnit(),
    @SerializedName("SnowProbability") val snowProbability: Int = 0,
    @SerializedName("SolarIrradiance") val solarIrradiance: ValueUnit = ValueUnit(),
    @SerializedName("ThunderstormProbability") val thunderstormProbability: Int = 0,
    @SerializedName("TotalLiquid") val totalLiquid: ValueUnit = ValueUnit(),
    @SerializedName("Wind") val wind: Wind = Wind(),
    @SerializedName("WindGust") val windGust: Wind = Wind()
)
