/*
 * Binds hourly wind data into list rows, each with a bar whose height is chartHeight times the
 * wind speed, a time label, a speed label in km/h or mi/h, and a direction icon. Rows at the first
 * five positions get their bar animated once from 1 pixel over two seconds, and only while
 * animateEnabled is true and hasAnimated is false. Later rows get their final height at once, and
 * binding one while animation is enabled sets hasAnimated, so the first rows do not animate again
 * when rebound.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import app.weather.forecast.core.ui.adapter.WindHeightUpdateListener
import app.weather.forecast.core.util.UnitFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.Hour
import com.telvoria.weather.forecast.ui.App
import common.ui.util.DensityUtils
import common.ui.util.ScreenUtils
import java.util.Date
import java.util.Locale

class WindAdapter(layoutResId: Int = R.layout.item_forcast_wind) : BaseQuickAdapter<Hour, BaseViewHolder>(layoutResId, null) {
    /**
     * One fifth of the screen width, applied to the desLL width of every row.
     */
    var itemWidth: Int = ScreenUtils.getScreenWidth()/5  //每个item的大小
    var barMaxHeight: Float = DensityUtils.dp2px(60f) // Bar最大高度
    /**
     * Pixels per unit of wind speed; with the default of 0 every nonzero speed gives a bar of
     * height 0, so it has to be set before binding.
     */
    var chartHeight = 0f // 最大高度图表
    var windSpeedValue = 0.0
    var hasAnimated = false // 是否动画

    var animateEnabled = false

    var unit = ""

    override fun convert(holder: BaseViewHolder, item: Hour) {
        val line: View = holder.getView(R.id.line)
        val desLL: View = holder.getView(R.id.desLL)
        desLL.layoutParams.width = itemWidth
        // A missing wind or speed counts as 0.0, which yields the 1-pixel bar below.
        val targetValue = item.wind?.speed?.value ?: 0.0
        //设置风速效果
        val lp = line.layoutParams
        // 风速为0时柱高取1
        val mValueAnimator: ValueAnimator =
            if (targetValue == 0.0){
                ValueAnimator.ofInt(0, 1)
            }else{
                // For example, chartHeight 2.0 and speed 15.0 give a target height of 30 pixels.
                ValueAnimator.ofInt(0, (chartHeight * targetValue).toInt())
            }
        // The listener receives the bar's layout params and view, so each animated value can
        // change the bar's height.
        mValueAnimator.addUpdateListener(WindHeightUpdateListener(lp, line))
        mValueAnimator.duration = 2000
        if (holder.layoutPosition < 5) {
            if (!hasAnimated) {
                // The bar starts at 1 pixel so the animation grows from there; once hasAnimated is
                // set, the height last given to this recycled view stays as it was.
                lp.height = 1
            }
            // 前5个item在未播放过动画时从1开始播放动画
            if (!hasAnimated && animateEnabled) {
                mValueAnimator.start()
            }
        } else {
            // Same height rule as the animator's target, applied directly without animation.
            lp.height = if (targetValue == 0.0) 1 else (chartHeight * targetValue).toInt()
            if (animateEnabled) hasAnimated = true
        }
        //设置风向图
        val windDirectionImgId: Int = context.resources.getIdentifier(
            "w_" + item.wind?.direction?.english?.lowercase(Locale.getDefault()),
            "drawable", context.packageName
        )

        // epochDateTime is in seconds; Date needs milliseconds, hence the factor of 1000.
        holder.setText(R.id.timeTv, UnitFormatter.formatTime(Date(item.epochDateTime * 1000), unit))
            .setText(
                R.id.windSpeedTv, if (App.appContext.getSharedPreferences(
                        "config",
                        Context.MODE_PRIVATE
                    ).getBoolean("windSpeed", true)
                ) {
                    // The stored value is treated as miles per hour; the config preference
                    // windSpeed, which defaults to true, picks km/h, so 10.0 becomes
                    // formatNumber(16.09344) followed by km/h.
                    UnitFormatter.formatNumber(targetValue * 1.609344) + "km/h"
                } else {
                    "$targetValue" + "mi/h"
                }
            ).setText(R.id.windDirectionTv, item.wind?.direction?.localized)
            .setImageResource(R.id.windDirectionIv, windDirectionImgId)
    }

    companion object {
        const val SOME_DEFAULT_VALUE = 0
    }
}
