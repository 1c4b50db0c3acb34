/*
 * Fills one row with a Daily item's title, value text and icon drawable. Items are cast to Daily,
 * so anything else throws, and each holder setter returns the holder so the calls chain.
 */
package com.telvoria.weather.forecast.ui.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.bean.Daily

/**
 *  功能描述: 信息展示列表（标题、数值、图标）
 */

class DailyAdapter @JvmOverloads constructor(
    @LayoutRes layoutId: Int = 2131492941
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val daily = item as Daily
        holder.setText(2131296881, daily.title)
            .setText(2131296888, daily.value)
            .setImageResource(2131296540, daily.drawableId)
    }
}
