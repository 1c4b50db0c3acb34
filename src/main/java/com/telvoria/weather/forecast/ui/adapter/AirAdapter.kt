/*
 * Binds air-pollutant entries to list rows whose height is set from outside. Each row shows the
 * pollutant type with underscores turned into dots, next to its index value.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.api.Air

class AirAdapter(layoutResId: Int = R.layout.item_air_new) :
    BaseQuickAdapter<Air.Pollutant, BaseViewHolder>(layoutResId) {

    /**
     * Read on each bind, so the caller must set it before rows are bound. Zero gives rows with no
     * height.
     */
    var itemHeight: Int = 0

    override fun convert(holder: BaseViewHolder, item: Air.Pollutant) {
        holder.getView<View>(R.id.itemWrap).layoutParams.height = itemHeight
        holder.setText(R.id.typeText, item.type.replace("_", "."))
            .setText(R.id.indexText, "${item.plumeLabsIndex}")
    }
}
