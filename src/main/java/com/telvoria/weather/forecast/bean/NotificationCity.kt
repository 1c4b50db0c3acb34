/*
 * Keeps one process-wide set of a city's current weather values and an hourly list; every reader
 * and writer shares the same fields.
 */
package com.telvoria.weather.forecast.bean

object NotificationCity {
    var key: String = ""
    var cityName: String = ""
    var weatherText: String = ""
    var weatherIcon: Int = 0
    var temperature: Double = 0.0
    var temperatureMax: Double = 0.0
    var temperatureMin: Double = 0.0
    var rainProbability: Int = 0
    var hum: Int = 0
    var windDirection: String = ""
    var windSpeed: Double = 0.0

    var hours: List<Hour>? = null
    var appWidgetName: String? = ""
}
