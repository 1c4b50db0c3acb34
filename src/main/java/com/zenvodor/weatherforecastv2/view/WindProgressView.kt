/*
 * Draws a vertical bar gauge: a faint track spanning the bar and a second-colored fill that rises
 * from the bottom in proportion to currentValue between minValue and maxValue. The paint is
 * created lazily by WindPaintInitializer on the first draw.
 */
package com.zenvodor.weatherforecastv2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import callbacks.WindPaintInitializer

class WindProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    var maxValue = 0.0
    var minValue = 0.0
    var currentValue = 0.0
    private val trackColor = Color.parseColor("#14000000")
    private val progressColor = Color.parseColor("#FFEFCE21")
    private val paintLazy: Lazy<Paint> = lazy(WindPaintInitializer(this))
    private val paint get() = paintLazy.value

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the width is padding at each end, so the track is height - width long. With height
        // 200, width 20, range 0..30 and currentValue 10: 6 px per unit, mapped = 180 - 60 = 120,
        // and the fill runs from y 130 to 190.
        val diff = (canvas.height - canvas.width).toDouble()
        val pixelsPerValue = diff / (maxValue - minValue)
        val padding = (canvas.width / 2).toFloat()
        val mapped = (diff - (currentValue - minValue) * pixelsPerValue).toFloat()
        paint.color = trackColor
        canvas.drawLine(padding, padding, padding, canvas.height - padding, paint)
        paint.color = progressColor
        canvas.drawLine(
            padding,
            padding + mapped,
            padding,
            canvas.height - padding,
            paint
        )
    }
}
