/*
 * Binds the icon half of a daily forecast strip, giving each fifth-screen-wide column a Lottie
 * weather icon, a date, a weekday label and a rain percentage, with one column markable as
 * selected. selectPosition moves the transparent selected background by rebinding the old and new
 * positions, and no column is marked before its first call. weekArray must be set before any row
 * past the second is bound.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.common.text.util.TemperatureConverter
import app.weather.core.base.util.SettingsPrefs
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.bean.day.DailyForecastsBean
import lib.support.display.ScreenUtils
import lib.support.time.DateFormatter
import java.util.Date

/**
 *  功能描述: 每日预报的天气图标、日期与降水概率，可标记选中项
 */

class DayTopAdapter @JvmOverloads constructor(
    @LayoutRes layoutId: Int = 2131492944
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    val itemWidth = ScreenUtils.screenWidth() / 5
    lateinit var weekArray: Array<String>
    var selected: Boolean = false
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
        val day = item as DailyForecastsBean
        val view: View = holder.getView(2131296655)
        val param = view.layoutParams
        param.width = itemWidth
        if (selected && selectedPosition == holder.adapterPosition) {
            view.setBackgroundColor(Color.TRANSPARENT)
        } else {
            view.setBackgroundResource(2131099737)
        }
        val icon: LottieAnimationView = holder.getView(2131296365)
        // Loads ic_weather, then the day's icon code, then .json, using code 0 when the day part
        // is missing.
        icon.setAnimation(TemperatureConverter.createBuilder("ic_weather").append(day.day?.icon ?: 0).append(".json").toString())
        icon.f()
        val week: TextView = holder.getView(2131296891)
        holder.setText(2131296834, DateFormatter.format(day.epochDate * 1000, if (SettingsPrefs.is24Hour()) "MM/dd" else "MM-dd"))
            .setText(2131296883, "${day.day?.rainProbability ?: 0}%")
            .setVisible(2131296883, day.day?.let { it.rainProbability > 5 } ?: false)
        when (holder.adapterPosition) {
            0 -> week.setText(2131886334)
            1 -> week.setText(2131886335)
            else -> {
                val dayOfWeek = DateFormatter.dayOfWeek(Date(day.epochDate * 1000))
                // dayOfWeek is treated as starting at 1, so weekArray needs an entry for each
                // value it can return.
                week.text = weekArray[dayOfWeek - 1]
            }
        }
    }

    fun selectPosition(position: Int) {
        selected = false
        notifyItemChanged(selectedPosition)
        selected = true
        selectedPosition = position
        notifyItemChanged(selectedPosition)
    }
}
