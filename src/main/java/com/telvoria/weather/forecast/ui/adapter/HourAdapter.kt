/*
 * Shows one fifth-screen-wide column per hourly forecast, with a time label, a temperature, a rain
 * percentage and a Lottie weather icon.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.view.View
import androidx.annotation.LayoutRes
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.bean.Hour
import app.common.text.util.TemperatureConverter
import app.weather.core.base.util.UnitFormatter
import lib.support.display.ScreenUtils
import java.util.Date

/**
 *  功能描述: 逐小时天气数据列表
 */

class HourAdapter @JvmOverloads constructor(
    @LayoutRes layoutId: Int = 2131492945,
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {
    val itemWidth = ScreenUtils.screenWidth() / 5
    /**
     * The pattern handed to UnitFormatter.formatDate for the time label; the caller sets it before
     * rows bind.
     */
    var timePattern: String = ""

    override fun convert(holder: BaseViewHolder, item: Any) {
        val hour = item as Hour
        val view: View = holder.getView(2131296655)
        val params = view.layoutParams
        params.width = itemWidth
        // epochDateTime seconds are scaled to milliseconds for Date, and a missing temperature is
        // formatted as 0.0. The rain label hides at 5 percent or below.
        holder.setText(
            2131296873,
            UnitFormatter.formatDate(Date(hour.epochDateTime * 1000), timePattern)
        )
            .setText(2131296861, UnitFormatter.formatTemperature(hour.temperature?.value ?: 0.0, true))
            .setText(2131296883, "${hour.rainProbability}%")
            .setVisible(2131296883, hour.rainProbability > 5)
        val icon: LottieAnimationView = holder.getView(2131296365)
        // The asset name is ic_weather, then weatherIcon, then .json.
        icon.setAnimation(
            TemperatureConverter.createBuilder("ic_weather").append(hour.weatherIcon).append(".json")
                .toString()
        )
        icon.f()
    }
}
