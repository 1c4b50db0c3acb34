/*
 * Binds a life-index item, putting its category and name into two text views and its resId
 * drawable into an image view.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.widget.TextView
import androidx.annotation.LayoutRes
import app.weather.core.base.util.ServiceLocator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.bean.Indices

/**
 *  功能描述: 生活指数布局
 */

class IndicesAdapter @JvmOverloads constructor(
    @LayoutRes layoutId: Int = 2131492947
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val indices = item as Indices
        // This runs on every bind, so recycled rows get the same call as newly created ones.
        ServiceLocator.applyBold(holder.getView<TextView>(2131296859))
        holder.setText(2131296881, indices.category)
            .setText(2131296859, indices.name)
            .setImageResource(2131296540, indices.resId)
    }
}
