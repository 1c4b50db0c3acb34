package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

/**
 * Empty-string defaults let ParentCity() serve as the default for Location.ParentCity.
 */
@Keep
data class ParentCity(
    val Key: String = "",
    val LocalizedName: String = "",
    val EnglishName: String = ""
)
