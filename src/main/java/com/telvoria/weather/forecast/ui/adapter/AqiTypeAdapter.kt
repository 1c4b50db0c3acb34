/*
 * Binds pollutant entries to fixed-width tiles for a horizontal strip, with six tiles per screen
 * width. Each tile shows the pollutant type with underscores turned into dots, and its index.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.api.Air

import lib.util.screen.DensityUtils
import lib.util.screen.ScreenUtils

class AqiTypeAdapter(layoutResId: Int = R.layout.item_aqi_type) :
    BaseQuickAdapter<Air.Pollutant, BaseViewHolder>(layoutResId) {

    /**
     * Screen width minus 10 dp, split into six. The value is public and mutable, so callers can
     * override it before binding; rows already bound keep their old width.
     */
    public var itemWidth: Int = (ScreenUtils.getScreenWidth() - DensityUtils.dpToPx(10f)) / 6
    override fun convert(holder: BaseViewHolder, item: Air.Pollutant) {
        val rootLayout = holder.getView<View>(R.id.itemWrap)
        rootLayout.layoutParams.width = itemWidth
        holder.setText(R.id.typeText, item.type.replace("_", "."))
            .setText(R.id.indexText, "${item.plumeLabsIndex}")
    }
}
