/*
 * Holds a list of icon ads, each with store, tracking and icon URLs; the list itself may be null.
 */
package com.telvoria.weather.forecast.bean

data class AppData(
    val icon_ad_list: List<IconAd>?
) {
    data class IconAd(
        val need_uuid: Boolean,
        val name: String,
        val store_url: String,
        val tracking_link: String,
        val tracking_impression: String,
        val bundle_id: String,
        val icon_url: String
    )
}
