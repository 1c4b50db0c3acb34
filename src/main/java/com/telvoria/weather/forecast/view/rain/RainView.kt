/*
 * Animates falling rain as white line streaks drawn over the view. When the view's size changes,
 * every slot is filled with a new drop sized to the new bounds, and all drops share one paint.
 * Each onDraw advances each drop's streak downward, replaces streaks that reach the bottom edge
 * with fresh positions, draws them, and posts frameRunnable for the next frame.
 */
package com.telvoria.weather.forecast.view.rain

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.weather.forecast.ui.effect.rain.RainFlake
import app.weather.forecast.ui.effect.rain.RainFrameRunnable
import app.weather.forecast.ui.effect.rain.RainPositionGenerator
import kotlin.math.sin

class RainView : View {

    companion object {
        private const val INDEX_START = 0
    }

    /**
     * Slots stay null until the first size change, and onDraw skips null slots, so nothing is
     * drawn before layout.
     */
    var rainFlakes: Array<RainFlake?> = arrayOfNulls(100)

    private val frameRunnable: Runnable = RainFrameRunnable(this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if ((w != oldw) || (h != oldh)) {
            // One paint object is shared by every drop, and onDraw sets its stroke width per drop
            // just before that drop's line is drawn.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL

            for (index in INDEX_START..rainFlakes.size - 1) {
                rainFlakes[index] = RainFlake(w, h, paint, RainPositionGenerator())
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)


        for (raindrop in rainFlakes) {
            raindrop?.let {

                canvas?.let { canvas1 ->
                    val width = canvas1.width
                    val height = canvas1.height

                    it.paint.setStrokeWidth(it.strokeWidth)

                    // Move both ends of the streak down by the drop's speed
                    it.streak.x1 = it.streak.x1
                    it.streak.x2 = it.streak.x2
                    // sin(1.5) is about 0.997. For a speed of 10, y grows by 9.97, and the Int
                    // conversion truncates that to 9 pixels per frame.
                    it.streak.y1 = (it.streak.y1 + it.speed * sin(1.5)).toInt()
                    it.streak.y2 = (it.streak.y2 + it.speed * sin(1.5)).toInt()

                    // A streak is replaced as soon as either end reaches the bottom edge. It is
                    // only checked against the height, not the width.
                    val isInsideVisibleRange =
                        (it.streak.y1 < height) && (it.streak.y2 < height)

                    if (!isInsideVisibleRange) {
                        // The generator's result is read positionally as x1, y1, x2, y2, so it
                        // needs at least four entries.
                        val values = it.positionGenerator.generate(width, height)
                        it.streak.x1 = values[0]
                        it.streak.y1 = values[1]
                        it.streak.x2 = values[2]
                        it.streak.y2 = values[3]
                    }

                    canvas1.drawLine(
                        it.streak.x1.toFloat(),
                        it.streak.y1.toFloat(),
                        it.streak.x2.toFloat(),
                        it.streak.y2.toFloat(),
                        it.paint
                    )
                }
            }
        }

        // The next frame is queued 5 ms after this draw through frameRunnable, which holds a
        // reference to this view.
        handler.postDelayed(frameRunnable, 5)
    }

}
