/*
 * Pairs a resource id with a title and value text.
 */
package com.zenvodor.weatherforecastv2.data.day

import androidx.annotation.Keep

@Keep
data class DailyItem(
    val resId: Int,
    val title: String,
    val value: String
) {
    /**
     * Returns resId unchanged.
     */
    val drawableId: Int get() = resId
}
