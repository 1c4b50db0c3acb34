/*
 * Pairs a success flag and status with an optional list of Air values.
 */
package com.telvoria.weather.forecast.bean.api

data class AirHour(
    val success: Boolean,
    val status: String,
    val data: List<Air>? = null
)
