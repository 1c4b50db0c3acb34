package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Only the Imperial reading is held; it defaults to an empty ValueUnit.
 */
@Keep
data class Visibility(
    val Imperial:ValueUnit=ValueUnit()
)
