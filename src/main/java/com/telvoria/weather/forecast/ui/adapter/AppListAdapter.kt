/*
 * Binds app entries to rows showing each app's name and an icon loaded from its URL through
 * ImageLoader.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.AppData
import com.telvoria.weather.forecast.common.image.ImageLoader

class AppListAdapter(layoutResId: Int = R.layout.item_app) :
    BaseQuickAdapter<AppData.IconAd, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: AppData.IconAd) {
        holder.setText(R.id.titleText, item.name)
        val icon = holder.getView<ImageView>(R.id.iconView)
        // Loading is left to ImageLoader, using the adapter's context and the entry's icon_url.
        // Views are recycled, so the same ImageView receives a new load on each bind.
        ImageLoader.load(context, item.icon_url, icon)
    }
}
