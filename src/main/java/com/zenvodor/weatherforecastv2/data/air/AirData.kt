/*
 * Describes one air-quality reading: category and colour, dominant pollutant, index values, dates
 * and per-pollutant details.
 */
package com.zenvodor.weatherforecastv2.data.air

import androidx.annotation.Keep

/**
 * Air holds one of these and AirList holds a list.
 */
@Keep
data class AirData(
    val category: String = "",
    val categoryColor: String = "",
    val date: String = "",
    val dominantPollutant: String = "",
    val epochDate: Long = 0,
    val hazardStatement: String = "",
    val link: String = "",
    val overallIndex: Double = 0.0,
    val overallPlumeLabsIndex: Double = 0.0,
    val pollutants: List<Pollutant> = emptyList()
)
