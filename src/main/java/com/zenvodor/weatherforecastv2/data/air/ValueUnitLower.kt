/*
 * Holds a value with its unit and an integer unit type, used for a Pollutant's concentration.
 */
package com.zenvodor.weatherforecastv2.data.air

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ValueUnitLower(
    val unit: String = "",
    val unitType: Int = 0,
    val value: Double = 0.0
) : Parcelable
