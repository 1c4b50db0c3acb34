package com.telvoria.weather.forecast.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.location.Location

/**
 * Binds location entries to rows that show only each location's localized name.
 */
class CityHotAdapter(layoutResId: Int = R.layout.item_hot_city) :
    BaseQuickAdapter<Location, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: Location) {
        holder
            .setText(R.id.typeText, item.localizedName)
    }
}
