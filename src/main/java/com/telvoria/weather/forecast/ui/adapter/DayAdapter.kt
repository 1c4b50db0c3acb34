/*
 * Renders one fixed-width column per forecast day, showing a Lottie weather icon, a date, a
 * weekday label, a rain percentage and a slice of a temperature line chart. Each chart slice gets
 * the day's own high and low, plus those of the previous and next entries in data, all read
 * through getTemperatureRange. It also gets two scale bounds held in fields the caller assigns.
 * weekArray must be assigned before any row past the second is bound.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.common.text.util.TemperatureConverter
import app.weather.core.base.util.SettingsPrefs
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.bean.day.DailyForecastsBean
import com.telvoria.weather.forecast.view.LineChartView
import lib.support.display.ScreenUtils
import lib.support.time.DateFormatter
import java.util.Date

/**
 *  功能描述: 每日预报的天气图标、日期、降水概率及温度折线图
 */

class DayAdapter @JvmOverloads constructor(
    @LayoutRes layoutId: Int = 2131492942,
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    /**
     * Computed once at construction by integer division, so a screen width of 1080 gives 216-wide
     * columns, five across.
     */
    val itemWidth = ScreenUtils.screenWidth() / 5
    /**
     * The chart bounds stay 0.0 until the caller assigns them; convert passes only minMaximum and
     * maxMaximum to the chart.
     */
    var maxMinimum = 0.0
    var minMaximum = 0.0
    var maxMaximum = 0.0
    var minMinimum = 0.0

    lateinit var weekArray: Array<String>

    override fun convert(holder: BaseViewHolder, item: Any) {
        val day = item as DailyForecastsBean
        val view: View = holder.getView(2131296655)
        val param = view.layoutParams
        param.width = itemWidth
        view.setBackgroundResource(2131099737)
        val icon: LottieAnimationView = holder.getView(2131296365)
        // The asset name is ic_weather, then the icon code, then .json, e.g. ic_weather7.json; a
        // missing day part uses code 0.
        icon.setAnimation(
            TemperatureConverter.createBuilder("ic_weather").append(day.day?.icon ?: 0)
                .append(".json").toString()
        )
        icon.f()
        val week: TextView = holder.getView(2131296891)
        // epochDate seconds are scaled to milliseconds. The rain label shows only above 5 percent,
        // so 5 is hidden and 6 is shown; a missing day part shows 0% and hides it.
        holder.setText(
            2131296834, DateFormatter.format(
                day.epochDate * 1000,
                if (SettingsPrefs.is24Hour()) "MM/dd" else "MM-dd"
            )
        )
            .setText(2131296883, "${day.day?.rainProbability ?: 0}%")
            .setVisible(
                2131296883,
                day.day?.let { it.rainProbability > 5 } ?: false
            )

        // Rows 0 and 1 use fixed string resources. Later rows index weekArray with dayOfWeek minus
        // one, so dayOfWeek is taken as starting at 1.
        when (holder.adapterPosition) {
            0 -> {
                week.setText(2131886334)
            }

            1 -> {
                week.setText(2131886335)
            }

            else -> {
                val dayOfWeek = DateFormatter.dayOfWeek(Date(day.epochDate * 1000))
                week.text = weekArray[dayOfWeek - 1]
            }
        }

        val chart = holder.getView<LineChartView>(2131296783)
        val position = holder.adapterPosition
        val days = data
        val today = getTemperatureRange(day)
        val todayMax = today.first
        val todayMin = today.second
        // -1000f 表示该侧没有相邻的数据点
        if (position == 0) {
            // The first row reads days[1], so the list must hold at least two days when it is
            // bound.
            val tomorrow = getTemperatureRange(days[1] as DailyForecastsBean)
            chart.setTemperatures(minMaximum.toFloat(),maxMaximum.toFloat(),todayMax.toFloat(),-1000f,tomorrow.first.toFloat(),todayMin.toFloat(),-1000f,tomorrow.second.toFloat())
        } else if (position < days.size - 1) {
            val yesterday = getTemperatureRange(days[position - 1] as DailyForecastsBean)
            val tomorrow = getTemperatureRange(days[position + 1] as DailyForecastsBean)
            chart.setTemperatures(minMaximum.toFloat(), maxMaximum.toFloat(), todayMax.toFloat(), yesterday.first.toFloat(), tomorrow.first.toFloat(), todayMin.toFloat(), yesterday.second.toFloat(), tomorrow.second.toFloat())
        } else {
            val yesterday = getTemperatureRange(days[position - 1] as DailyForecastsBean)
            chart.setTemperatures(minMaximum.toFloat(), maxMaximum.toFloat(), todayMax.toFloat(), yesterday.first.toFloat(), -1000f, todayMin.toFloat(), yesterday.second.toFloat(), -1000f)
        }
    }

    /**
     * Returns the pair (high, low), with 0.0 for any missing temperature.
     */
    fun getTemperatureRange(day: DailyForecastsBean): Pair<Double, Double> {
        val max = day.temperature?.maximum?.value ?: 0.0
        val min = day.temperature?.minimum?.value ?: 0.0
        return Pair(max, min)
    }
}
