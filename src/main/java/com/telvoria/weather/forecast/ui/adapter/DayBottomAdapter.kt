/*
 * Draws the temperature line-chart row of a daily forecast as fifth-screen-wide columns, and can
 * mark one column as selected with a transparent background. computeTemperatureBounds scans a list
 * of days to fill the four bound fields. convert passes maxMaximum and minMinimum to the chart,
 * along with each day's high and low and those of its neighbours. selectPosition moves the mark by
 * rebinding the old and new columns.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.graphics.Color
import android.view.View
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.bean.day.DailyForecastsBean
import com.telvoria.weather.forecast.view.LineChartView
import lib.support.display.ScreenUtils

/**
 *  功能描述: 每日预报的温度折线图，可标记选中项
 */

class DayBottomAdapter @JvmOverloads constructor(
    @LayoutRes layoutId: Int = 2131492943
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    val itemWidth = ScreenUtils.screenWidth() / 5
    /**
     * No column is marked until selectPosition first runs, because selected starts false.
     */
    var selected: Boolean = false
    var selectedPosition: Int = 0
    var minMaximum: Double = 0.0
    var maxMaximum: Double = 0.0
    var minMinimum: Double = 0.0
    var maxMinimum: Double = 0.0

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
        val chart = holder.getView<LineChartView>(2131296783)
        val position = holder.adapterPosition
        val days = data
        val today = getTemperatureRange(day)
        val todayMax = today.first
        val todayMin = today.second
        // -1000f 表示该侧没有相邻的数据点
        if (position == 0) {
            // The first row reads days[1], so data needs at least two days when it is bound.
            val tomorrow = getTemperatureRange(days[1] as DailyForecastsBean)
            chart.setTemperatures(maxMaximum.toFloat(), minMinimum.toFloat(), todayMax.toFloat(), -1000f, tomorrow.first.toFloat(), todayMin.toFloat(), -1000f, tomorrow.second.toFloat())
        } else if (position < days.size - 1) {
            val yesterday = getTemperatureRange(days[position - 1] as DailyForecastsBean)
            val tomorrow = getTemperatureRange(days[position + 1] as DailyForecastsBean)
            chart.setTemperatures(maxMaximum.toFloat(), minMinimum.toFloat(), todayMax.toFloat(), yesterday.first.toFloat(), tomorrow.first.toFloat(), todayMin.toFloat(), yesterday.second.toFloat(), tomorrow.second.toFloat())
        } else {
            val yesterday = getTemperatureRange(days[position - 1] as DailyForecastsBean)
            chart.setTemperatures(maxMaximum.toFloat(), minMinimum.toFloat(), todayMax.toFloat(), yesterday.first.toFloat(), -1000f, todayMin.toFloat(), yesterday.second.toFloat(), -1000f)
        }
    }

    /**
     * Notifies both the previous and the new position. On rebind, the old column goes back to the
     * default background and the new one turns transparent; selecting the same position again just
     * rebinds it.
     */
    fun selectPosition(position: Int) {
        selected = false
        notifyItemChanged(selectedPosition)
        selected = true
        selectedPosition = position
        notifyItemChanged(selectedPosition)
    }

    /**
     * Fills the four bounds from the highs and lows in list. A null or empty list leaves the
     * previous values in place, which are 0.0 before the first call.
     */
    fun computeTemperatureBounds(list: List<DailyForecastsBean>?) {
        if (!list.isNullOrEmpty()) {
            // Bounds start from the first day so any lower or higher value replaces them, e.g.
            // highs 20, 25, 18 give minMaximum 18 and maxMaximum 25.
            val temps = getTemperatureRange(list[0])
            minMaximum = temps.first
            minMinimum = temps.second
            maxMaximum = temps.first
            maxMinimum = temps.second
            for (weather in list) {
                val current = getTemperatureRange(weather)
                val max = current.first
                // Lows follow the same rule, e.g. lows 10, 12, 8 give minMinimum 8 and maxMinimum
                // 12. The first day is compared against itself again, which changes nothing.
                val min = current.second
                if (minMaximum > max) minMaximum = max
                if (maxMaximum < max) maxMaximum = max
                if (minMinimum > min) minMinimum = min
                if (maxMinimum < min) maxMinimum = min
            }
        }
    }

    /**
     * Returns the pair (high, low), using 0.0 where the day has no temperature, so such a day
     * counts toward the bounds as 0.0.
     */
    fun getTemperatureRange(day: DailyForecastsBean): Pair<Double, Double> {
        val max = day.temperature?.maximum?.value ?: 0.0
        val min = day.temperature?.minimum?.value ?: 0.0
        return Pair(max, min)
    }
}
