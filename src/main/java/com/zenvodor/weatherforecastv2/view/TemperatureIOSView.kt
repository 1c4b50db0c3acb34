/*
 * Draws a temperature range bar: a track from minValue to maxValue, a coloured segment between
 * rangeStart and rangeEnd, and optionally a dot at currentValue. setRangeAndValue stores the
 * values, clamps currentValue, clears the cached gradient and picks the segment colours from the
 * TemperatureColors bands. onDraw maps every value to x with one shared scale and builds the
 * gradient again only when it is missing. The track and segment paints come from lazy initializers
 * that are given this view. setRangeAndValue does not invalidate, so new values appear on the next
 * draw.
 */
package com.zenvodor.weatherforecastv2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.telvoria.weather.forecast.R
import util.DimenUtils
import widget.ProgressPaintInitializer
import widget.TemperatureColors
import widget.TrackPaintInitializer

class TemperatureIOSView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * 圆圈颜色
     */
    val progressColor = Color.parseColor("#FF3380C2")

    /**
     * Used both as the bar thickness and as the dot size; onDraw takes it off the width so the
     * rounded ends fit.
     */
    val barHeight = DimenUtils.dp(6)

    /**
     * 圆点颜色
     */
    val pointColor = Color.WHITE

    val lineWidth = DimenUtils.dp(1)

    /**
     * onDraw divides by maxValue − minValue, so the two must differ for anything to be placed.
     */
    private var maxValue = 0.0
    private var minValue = 0.0
    private var rangeEnd = 0.0
    private var rangeStart = 0.0
    private var currentValue = 0.0
    private var showPoint = false

    private val colorListLazy = lazy(TemperatureColors)

    private var gradientColors = intArrayOf()

    private var gradient: LinearGradient? = null

    /**
     * Reads through the lazy, so TemperatureColors runs on the first setRangeAndValue call.
     */
    private val colorList: Array<Item> by colorListLazy

    fun setRangeAndValue(max: Double, min: Double, start: Double, end: Double, value: Double, showPoint: Boolean) {
        this.maxValue = max
        this.minValue = min
        this.rangeEnd = end
        this.rangeStart = start
        // Clamps value into min..max; for example, min 10, max 25 and value 30 give 25.
        this.currentValue = if (value in min..max) value else if (value < min) min else max
        this.showPoint = showPoint
        gradient = null
        // Keeps, in list order, each band that contains end, plus any band that contains start
        // while end is still below its max. With bands 0–10 and 10–20, start 5 and end 15 keep
        // only 10–20.
        gradientColors = colorList.filter {
            (end >= it.min && end < it.max) || (start >= it.min && end < it.max)
        }.map { Color.parseColor(it.hex) }.toIntArray()
    }

    /**
     * One colour band: hex is read by Color.parseColor, and the filter above treats min as
     * inclusive and max as exclusive.
     */
    data class Item(val hex: String, val min: Double, val max: Double)

    private val trackPaintLazy: Lazy<Paint> = lazy(TrackPaintInitializer(context, this))

    private val trackPaint: Paint
        get() = trackPaintLazy.value

    private val progressPaintLazy: Lazy<Paint> = lazy(ProgressPaintInitializer(this))

    private val progressPaint: Paint
        get() = progressPaintLazy.value

    val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = pointColor
        style = Paint.Style.FILL
        strokeWidth = barHeight
        strokeCap = Paint.Cap.ROUND
    }

    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = progressColor
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lineY = (canvas.height / 2).toFloat()
        val lineRadius = barHeight / 2f

        // 量尺最左端为最低值，最右端为最高值，将真实的刻度值平分到真实的最高最低之间，计算出每一份的长度 barHeight在线的两端，实际移动范围要削减barHeight
        val scaleLength = (canvas.width - barHeight) / (maxValue - minValue)

        // 量尺划线
        canvas.drawLine(lineRadius, lineY, canvas.width - lineRadius, lineY, trackPaint)

        // progress具体刻度位置 = 每份长度 * (progress具体刻度 - 量尺最低刻度)  这个值是以左端为中点的
        val lineStartX = (scaleLength * (rangeEnd - minValue)).toFloat() + lineRadius
        // The gradient runs from the rangeEnd x to the rangeStart x. It stays cached until
        // setRangeAndValue clears it, even if the width changes.
        val lineEndX = (scaleLength * (rangeStart - minValue)).toFloat() + lineRadius

        // 动态设置渐变进度条
        progressPaint.shader = null
        // Two or more colours give a gradient, one gives a flat colour, and none falls back to
        // main_color.
        if (gradientColors.size > 1) {
            if (gradient == null) {
                gradient = LinearGradient(
                    lineStartX, 0f, lineEndX, 0f,
                    gradientColors, null, Shader.TileMode.CLAMP
                )
            }
            progressPaint.shader = gradient
        } else if (gradientColors.size == 1) progressPaint.color = gradientColors[0]
        else progressPaint.color = androidx.core.content.ContextCompat.getColor(context, R.color.main_color)

        // 绘制进度条
        canvas.drawLine(lineStartX, lineY, lineEndX, lineY, progressPaint)


        // 绘制圆点和圆圈
        if (showPoint) {
            // Unlike the segment ends, lineRadius is added when drawing. The dot then moves one
            // lineWidth inward: to the right unless currentValue is at maxValue.
            val circleStartX = (scaleLength * (currentValue - minValue)).toFloat()
            val lineCircleX = if (currentValue < maxValue) circleStartX + lineWidth else circleStartX - lineWidth
            canvas.drawPoint(lineRadius + lineCircleX, lineY, pointPaint)
            canvas.drawCircle(lineRadius + lineCircleX, lineY, (barHeight + lineWidth) / 2f, linePaint)
        }
    }

}
