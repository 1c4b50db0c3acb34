/*
 * Wraps a single AirData reading with a status, a success flag and a version.
 */
package com.zenvodor.weatherforecastv2.data.air

import androidx.annotation.Keep

@Keep
data class Air(
    val data: AirData = AirData(),
    val status: String = "",
    val success: Boolean = false,
    val version: Int = 0
)
