/*
 * Parcelable, so it can be put in a Bundle. colorHex, startTime and endTime are computed aliases
 * of color, epochStartTime and epochEndTime and are not parcelled themselves.
 */
package com.zenvodor.weatherforecastv2.data.alert

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One weather alert of a city as the pages show it: the first area's text and time span.
 */
@Parcelize
data class AlertItem(
    val alertID: Int,
    val description: String,
    val color: String,
    val source: String,
    val text: String = "",
    val epochStartTime: Long = 0,
    val epochEndTime: Long = 0,
) : Parcelable {
    val colorHex get() = color
    val startTime get() = epochStartTime
    val endTime get() = epochEndTime
}
