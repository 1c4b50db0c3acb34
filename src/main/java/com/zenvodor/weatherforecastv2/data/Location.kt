package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Every field has a default, so Location() builds a complete instance with default nested parts.
 */
@Keep
data class Location(
    val Key: String = "",
    val LocalizedName: String = "",
    val EnglishName: String = "",
    val AdministrativeArea: Address = Address(),
    val Country: Address = Address(),
    val Region: Address = Address(),
    val TimeZone: TimeZone = TimeZone(),
    val ParentCity: ParentCity = ParentCity(),
    val GeoPosition: GeoPosition = GeoPosition()
)
