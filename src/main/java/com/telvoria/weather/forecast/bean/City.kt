package com.telvoria.weather.forecast.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved city of the older version's "App.db" (table City, schema 3): the place, and the current
 * conditions the older version cached in the row (the columns migration 2-3 adds). createDate is -1
 * for the located city. The program reads it as OldCity when it moves the cities into its own database.
 */
@Entity
data class City(
    @PrimaryKey var key: String,
    var localizedName: String,
    var englishName: String,
    var createDate: Long,
    var lat: Double,
    var lon: Double,
    var area: String,
    var parentCity: String,
    var country: String,
    var timeZone: String?,
    @ColumnInfo(name = "EpochDateTime") var epochDateTime: Long = 0,
    @ColumnInfo(name = "WeatherIcon") var weatherIcon: Int = 0,
    @ColumnInfo(name = "IconPhrase") var iconPhrase: String = "",
    @ColumnInfo(name = "IsDaylight") var isDaylight: Boolean = false,
    @ColumnInfo(name = "Temperature") var temperature: Double = 0.0,
    @ColumnInfo(name = "RealFeelTemperature") var realFeelTemperature: Double = 0.0,
    @ColumnInfo(name = "WindSpeed") var windSpeed: Double = 0.0,
    @ColumnInfo(name = "WindDirection") var windDirection: String = "",
    @ColumnInfo(name = "RelativeHumidity") var relativeHumidity: Int = 0
)
