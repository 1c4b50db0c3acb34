/*
 * Binds life-index items into columns a quarter of the screen wide, so four fit across. Category,
 * name and icon are filled as in IndicesAdapter, but each column gets a fixed width.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.weather.core.base.util.ServiceLocator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.bean.Indices
import lib.support.display.ScreenUtils

/**
 *  功能描述: 生活指数布局
 */

class IndicesMainAdapter @JvmOverloads constructor(
    @LayoutRes layoutId: Int = 2131492948
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    /**
     * Computed once when the adapter is created, by integer division, so a width of 1080 gives
     * 270-wide columns.
     */
    val itemWidth = ScreenUtils.screenWidth() / 4

    override fun convert(holder: BaseViewHolder, item: Any) {
        val indices = item as Indices
        val view: View = holder.getView(2131296655)
        val params = view.layoutParams
        params.width = itemWidth
        ServiceLocator.applyBold(holder.getView<TextView>(2131296859))
        holder.setText(2131296881, indices.category)
            .setText(2131296859, indices.name)
            .setImageResource(2131296540, indices.resId)
    }
}
