package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Wraps one Precipitation; the default builds the whole chain down to ValueUnit().
 */
@Keep
data class PrecipitationSummary(
    val Precipitation: Precipitation = Precipitation()
)
