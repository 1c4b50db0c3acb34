package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep
import com.zenvodor.weatherforecastv2.data.ValueUnit
import com.zenvodor.weatherforecastv2.data.Wind

@Keep
data class WeatherItem(
    val CloudCover: Int = 0,
    val Evapotranspiration: ValueUnit = ValueUnit(),
    val HasPrecipitation: Boolean = false,
    val HoursOfIce: Double = 0.0,
    val HoursOfPrecipitation: Double = 0.0,
    val HoursOfRain: Double = 0.0,
    val HoursOfSnow: Double = 0.0,
    val Ice: ValueUnit = ValueUnit(),
    val IceProbability: Int = 0,
    val Icon: Int = 1,
    val IconPhrase: String = "",
    val LocalSource: LocalSource = LocalSource(),
    val LongPhrase: String = "",
    val PrecipitationIntensity: String = "",
    val PrecipitationProbability: Int = 0,
    val PrecipitationType: String? = null,
    val Rain: ValueUnit = ValueUnit(),
    val RainProbability: Int = 0,
    val ShortPhrase: String = "",
    val Snow: ValueUnit = ValueUnit(),
    val SnowProbability: Int = 0,
    val SolarIrradiance: ValueUnit = ValueUnit(),
    val ThunderstormProbability: Int = 0,
    val TotalLiquid: ValueUnit = ValueUnit(),
    val Wind: Wind = Wind(),
    val WindGust: Wind = Wind()
)
