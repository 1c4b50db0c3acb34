/*
 * Shows a row of fifth-screen-wide date columns from epoch-second numbers. Each column gets a date
 * and a weekday label, and the column at selectedPosition gets a transparent background.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.weather.core.base.util.SettingsPrefs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import lib.support.display.ScreenUtils
import lib.support.time.DateFormatter
import java.util.Date

/**
 *  功能描述: 日期列表布局
 */

class IndicesDateAdapter @JvmOverloads constructor(
    @LayoutRes layoutId: Int = 2131492946
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    val itemWidth = ScreenUtils.screenWidth() / 5
    lateinit var weekArray: Array<String>
    /**
     * Starts at 0, so the first column is marked from the outset. The adapter does not refresh
     * itself when this changes, so the caller must notify the affected positions.
     */
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any Number item is accepted and converted to Long, e.g. an Int holding epoch seconds.
        val date = (item as Number).toLong()
        val view: View = holder.getView(2131296655)
        val params = view.layoutParams
        params.width = itemWidth
        if (selectedPosition == holder.adapterPosition) {
            view.setBackgroundColor(Color.TRANSPARENT)
        } else {
            view.setBackgroundResource(2131099737)
        }
        holder.setText(2131296834, DateFormatter.format(date * 1000, if (SettingsPrefs.is24Hour()) "MM/dd" else "MM-dd"))
        val week: TextView = holder.getView(2131296891)
        // Rows 0 and 1 use fixed string resources, while later rows need weekArray to be set.
        when (holder.adapterPosition) {
            0 -> week.setText(2131886334)
            1 -> week.setText(2131886335)
            else -> {
                val dayOfWeek = DateFormatter.dayOfWeek(Date(date * 1000))
                week.text = weekArray[dayOfWeek - 1]
            }
        }
    }
}
