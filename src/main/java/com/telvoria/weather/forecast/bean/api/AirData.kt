/*
 * Pairs a success flag and status with one optional Air value.
 */
package com.telvoria.weather.forecast.bean.api

data class AirData(
    val success: Boolean,
    val status: String,
    val data: Air? = null
)
