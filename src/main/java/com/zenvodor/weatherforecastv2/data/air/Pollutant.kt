/*
 * Describes one pollutant: its concentration, index values, name, source and type.
 */
package com.zenvodor.weatherforecastv2.data.air

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so a Pollutant can be put into a Bundle.
 */
@Keep
@Parcelize
data class Pollutant(
    val concentration: ValueUnitLower = ValueUnitLower(),
    val index: Double = 0.0,
    val name: String = "",
    val plumeLabsIndex: Double = 0.0,
    val source: String = "",
    val type: String = ""
) : Parcelable
