/*
 * Binds each city search result to one line of text. Items are cast to Location, so an item of any
 * other type throws ClassCastException.
 */
package com.telvoria.weather.forecast.ui.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.bean.location.Location

/**
 *  功能描述: 城市搜索结果
 */

class CitySearchAdapter(
    @LayoutRes layoutId: Int = 2131492940
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val location = item as Location
        // Reads as the city name, then the administrative area, then the country in parentheses,
        // e.g. "Lyon, Auvergne-Rhône-Alpes (France)".
        val city = "${location.localizedName}, ${location.administrativeArea?.localizedName} (${location.country?.localizedName})"
        holder.setText(2131296881, city)
    }
}
