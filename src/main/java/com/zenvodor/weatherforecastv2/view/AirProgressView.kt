/*
 * Draws a horizontal gauge: a full-width track, plus a white dot with a thin ring whose x position
 * maps progress onto a 0 to 300 scale. The track paint is built lazily by AirPaintInitializer,
 * which is given this view. The dot and ring paints are built when the view is created. progress
 * has a plain setter with no invalidate, so a new value shows only when the view is next drawn.
 */
package com.zenvodor.weatherforecastv2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import util.DimenUtils
import widget.AirPaintInitializer

class AirProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * 圆圈颜色
     */
    val progressColor = Color.parseColor("#FF3380C2")

    /**
     * 刻度值
     */
    private val maxValue = 300f

    /**
     * 圆点颜色
     */
    val pointColor = Color.WHITE

    var progress = 0.0

    val pointSize = DimenUtils.dp(8)

    val lineWidth = DimenUtils.dp(1)

    val gradientColors = intArrayOf(
            Color.parseColor("#FF50F217"),
            Color.parseColor("#FFEEE510"),
            Color.parseColor("#FFF0861E"),
            Color.parseColor("#FFD64315"),
            Color.parseColor("#FF99004C"),
            Color.parseColor("#FF641D1D")
    )

    private val paintLazy: Lazy<Paint> = lazy(AirPaintInitializer(this))

    private val paint: Paint
        get() = paintLazy.value

    val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = pointColor
        style = Paint.Style.FILL
        strokeWidth = pointSize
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
        val lineRadius = pointSize / 2f
        // Spreads the scale over the width minus one dot, so the dot centre, shifted right by
        // lineRadius, stays inside the view. For example, width 308px, dot 8px and progress 150
        // give 150px.
        var lineEndX = ((canvas.width - pointSize) / maxValue * progress).toFloat()
        // The dot moves one line width right below the maximum and one left at or above it, which
        // keeps the ring off the edge at either end.
        lineEndX = if (progress < maxValue) {
            lineEndX + lineWidth
        } else {
            lineEndX - lineWidth
        }
        // The track is drawn first so that the dot and ring paint over it.
        canvas.drawLine(lineRadius, lineY, canvas.width - lineRadius, lineY, paint)
        canvas.drawPoint(lineRadius + lineEndX, lineY, pointPaint)
        canvas.drawCircle(lineRadius + lineEndX, lineY, (pointSize + lineWidth) / 2f, linePaint)
    }

}
