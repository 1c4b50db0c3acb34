package com.zenvodor.weatherforecastv2.data

import androidx.annotation.Keep

@Keep
data class Address (
    val EnglishName: String = "",
    val ID: String = "",
    val LocalizedName: String = ""
)
