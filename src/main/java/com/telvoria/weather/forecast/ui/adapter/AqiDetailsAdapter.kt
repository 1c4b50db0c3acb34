/*
 * Draws a row of daily AQI bars. Each bar's height and vertical position scale with the item's
 * min–max span relative to the whole data set. updateRange must run on the full list before
 * binding, because it sets the shared scale and minimum that convert uses. The bar's low label is
 * lifted by a margin set through a ConstraintSet. The day label shows "today", then "tomorrow",
 * then weekday names from weekArray.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.api.ItemAqi
import com.telvoria.weather.forecast.utils.ConstraintUtil

import lib.util.date.DateFormatter
import lib.util.screen.DensityUtils
import lib.util.screen.ScreenUtils

import java.util.Date

class AqiDetailsAdapter(layoutResId: Int = R.layout.item_aqi) :
    BaseQuickAdapter<ItemAqi, BaseViewHolder>(layoutResId) {

    /**
     * Four columns fit the screen after a 10 dp allowance. For example, 1080 px at density 3 gives
     * (1080 − 30) / 4 = 262 px, since integer division drops the fraction.
     */
    private val itemWidth: Int = (ScreenUtils.getScreenWidth() - DensityUtils.dpToPx(10f)) / 4
    private var maxValue: Double = 0.0
    private var minValue: Double = 0.0
    private var maxBarHeight: Float = DensityUtils.dpToPxF(60f)
    /**
     * Pixels per AQI unit. The default of 1.0 applies until updateRange runs.
     */
    private var scale: Double = 1.0

    override fun convert(holder: BaseViewHolder, item: ItemAqi) {
        val rootLayout = holder.getView<ConstraintLayout>(R.id.itemWrap)
        rootLayout.layoutParams.width = itemWidth
        val aqiView = holder.getView<View>(R.id.aqiView)
        // Bar height is the item's span times the scale. For example, with a data range of 20–80
        // and a 120 px maxBarHeight, scale is 2, and an item from 30 to 50 gets 40 px.
        aqiView.layoutParams.height = ((item.max - item.min) * scale).toInt()
        aqiView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.categoryColor))
        val constraintUtil = ConstraintUtil(rootLayout)
        // The margin change is written to the constraint set between begin and commit, and it only
        // takes effect once commit applies it to rootLayout.
        val builder = constraintUtil.begin()
        // lift the min label by the bar's distance from the lowest value
        constraintUtil.constraintSet.setMargin(
            R.id.aqiText,
            ConstraintSet.BOTTOM,
            ((item.min - minValue) * scale + DensityUtils.dpToPx(12f)).toInt()
        )
        builder.commit()
        holder
            .setText(R.id.maxAqiText, "${item.max}")
            .setText(R.id.aqiText, "${item.min}")
        val txt = holder.getView<TextView>(R.id.weekText)
        when (holder.adapterPosition) {
            0 -> txt.setText(R.string.today)
            1 -> txt.setText(R.string.tomorrow)
            else -> {
                // item.date is in seconds, so it is multiplied by 1000 to get the milliseconds
                // Date expects. The weekday index is reduced by one to index weekArray from zero.
                val calendar = DateFormatter.weekDayIndex(Date(item.date * 1000))
                txt.text = weekArray[calendar - 1]
            }
        }
    }

    /**
     * Must be assigned before any item at position 2 or later is bound. Otherwise the lateinit
     * access throws.
     */
    lateinit var weekArray: Array<String>

    /**
     * A null list leaves the previous range and scale unchanged. Call this before submitting data
     * so every bar uses the same scale.
     */
    fun updateRange(data: List<ItemAqi>?) {
        data?.let {
            maxValue = it.maxOf { e -> e.max }
            minValue = it.minOf { e -> e.min }
            scale = maxBarHeight / (maxValue - minValue)
        }
    }
}
