/*
 * Describes one location read from JSON, with its key, names, nested areas, time zone, parent city
 * and geographic position. Every field has a default, so a Location can be built with no
 * arguments.
 */
package com.zenvodor.weatherforecastv2.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Location(
    @SerializedName("Key") val key: String = "",
    @SerializedName("LocalizedName") val localizedName: String = "",
    @SerializedName("EnglishName") val englishName: String = "",
    @SerializedName("AdministrativeArea") val administrativeArea: Address = Address(),
    @SerializedName("Country") val country: Address = Address(),
    @SerializedName("Region") val region: Address = Address(),
    @SerializedName("TimeZone") val timeZone: TimeZone = TimeZone(),
    @SerializedName("ParentCity") val parentCity: ParentCity = ParentCity(),
    @SerializedName("GeoPosition") val geoPosition: GeoPosition = GeoPosition()
)
