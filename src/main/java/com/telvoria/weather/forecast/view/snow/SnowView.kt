/*
 * Animates snow as white circles drifting across the view. A size change refills all 120 slots
 * with flakes built for the new bounds. Each onDraw moves every flake one step along its heading,
 * nudges the heading by a small random amount, and respawns flakes that leave the view just above
 * the top edge. It then draws each flake and posts frameRunnable to continue the animation.
 */
package com.telvoria.weather.forecast.view.snow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.weather.forecast.ui.effect.snow.SnowFlake
import app.weather.forecast.ui.effect.snow.SnowFrameRunnable
import app.weather.forecast.ui.effect.snow.SnowFlakeRandom
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class SnowView : View {

    companion object {
        private const val INDEX_START = 0
    }

    val snowFlakes: Array<SnowFlake?> = arrayOfNulls(120)
    private val frameRunnable: Runnable = SnowFrameRunnable(this)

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
            // All flakes share this paint, so changing it affects every flake at once.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL

            for (index in INDEX_START..snowFlakes.size - 1) {
                snowFlakes[index] = SnowFlake(w, h, paint, SnowFlakeRandom())
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        for (snowFlake in snowFlakes) {
            snowFlake?.let {

                val width = canvas.width
                val height = canvas.height

                // The heading is an angle in radians. cos gives the horizontal step and sin the
                // vertical step, and screen y grows downward, so angles near PI/2 fall straight
                // down.
                it.position.x =
                    (it.position.x + cos(it.angle.toDouble()) * it.speed).toInt()
                it.position.y =
                    (it.position.y + sin(it.angle.toDouble()) * it.speed).toInt()
                // The heading drifts by at most 25 / 10000 = 0.0025 radians per frame.
                it.angle += it.random.nextFloatInRange(-25f, 25f) / 10000f

                // A flake counts as visible if it is no more than radius + 1 pixels past the top
                // or left edge, its right side is within the width, and its top is above the
                // bottom edge.
                val isInsideVisibleRange = ((it.position.x >= (-it.radius - 1)) and
                        (it.position.x + it.radius <= width)) and
                        ((it.position.y >= (-it.radius - 1)) and
                                ((it.position.y - it.radius) < height))

                if (!isInsideVisibleRange) {
                    // Respawn above the top edge, falling roughly straight down
                    it.position.x = it.random.nextInt(width)
                    // Placing a flake at exactly -radius - 1 still satisfies the top-edge bound of
                    // the visibility check, so it is not respawned again on the next frame.
                    it.position.y = (-it.radius - 1).toInt()
                    // For example, a random draw of 12.5 gives PI/2 + 0.05 - 0.05 = PI/2, which is
                    // a vertical fall.
                    it.angle =
                        (PI / 2).toFloat() + (it.random.nextFloat(25f) / 25f * 0.1f) - 0.05f
                }

                canvas.drawCircle(
                    it.position.x.toFloat(),
                    it.position.y.toFloat(),
                    it.radius, it.paint
                )
            }
        }

        // Drawing continues by posting frameRunnable 5 ms after each frame.
        handler.postDelayed(frameRunnable, 5)
    }

}
