package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

@Keep
data class Hour(
    val Ceiling: ValueUnit = ValueUnit(),
    val CloudCover: Int = 0,
    val DateTime: String = "",
    val DewPoint: ValueUnit = ValueUnit(),
    val EpochDateTime: Long = 0,
    val Evapotranspiration: ValueUnit = ValueUnit(),
    val HasPrecipitation: Boolean = false,
    val Ice: ValueUnit = ValueUnit(),
    val IceProbability: Int = 0,
    val IconPhrase: String = "",
    val IndoorRelativeHumidity: Int = 0,
    val IsDaylight: Boolean = false,
    val Link: String = "",
    val MobileLink: String = "",
    val PrecipitationProbability: Int = 0,
    val PrecipitationType: String? = null,
    val Rain: ValueUnit = ValueUnit(),
    val RainProbability: Int = 0,
    val RealFeelTemperature: ValueUnit = ValueUnit(),
    val RealFeelTemperatureShade: ValueUnit = ValueUnit(),
    val RelativeHumidity: Int = 0,
    val Snow: ValueUnit = ValueUnit(),
    val SnowProbability: Int = 0,
    val SolarIrradiance: ValueUnit = ValueUnit(),
    val Temperature: ValueUnit = ValueUnit(),
    val ThunderstormProbability: Int = 0,
    val TotalLiquid: ValueUnit = ValueUnit(),
    val UVIndex: Int = 0,
    val UVIndexText: String = "",
    val Visibility: ValueUnit = ValueUnit(),
    val WeatherIcon: Int = 1,
    val WetBulbTemperature: ValueUnit = ValueUnit(),
    val Wind: Wind = Wind(),
    val WindGust: ValueUnit = ValueUnit()
)
