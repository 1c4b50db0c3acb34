/*
 * Has the same wrapper shape as Air but carries a list of AirData readings.
 */
package com.zenvodor.weatherforecastv2.data.air

import androidx.annotation.Keep

@Keep
data class AirList(
    val data: List<AirData> = emptyList(),
    val status: String = "",
    val success: Boolean = false,
    val version: Int = 0
)
