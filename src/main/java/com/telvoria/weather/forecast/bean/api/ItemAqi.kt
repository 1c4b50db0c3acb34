/*
 * One typed, dated entry with max and min values and a category color string.
 */
package com.telvoria.weather.forecast.bean.api

data class ItemAqi(
    val type: String,
    val date: Long,
    val max: Double,
    val min: Double,
    val categoryColor: String
)
