/*
 * Draws a half-circle sun or moon path. The part already travelled is solid in sunPathColor, the
 * rest is dashed in moonPathColor, and a sun or moon bitmap sits at the current point on the arc.
 * setRiseAndSetTime turns rise and set times into a position from 0 to 180 degrees. startAnimation
 * then animates from 0 up to that angle, passing each update to SunMoonAnimatorListener. isSun
 * picks which lazily built bitmap is drawn and measured, and onMeasure derives the height from the
 * width and that bitmap's width.
 */
package com.zenvodor.weatherforecastv2.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import util.DimenUtils
import widget.MoonBitmapInitializer
import widget.SunBitmapInitializer
import widget.SunMoonAnimatorListener
import widget.SunMoonPaintInitializer
import kotlin.math.cos
import kotlin.math.sin

class SunMoonView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * View大小
     */
    private val maxSize = DimenUtils.dp(80)

    /**
     * 线宽
     */
    var strokeWidth = DimenUtils.dp(2)

    /**
     * 日月线颜色
     */
    var sunPathColor = Color.BLUE

    /**
     * Colours the dashed, not yet travelled arc for both sun and moon.
     */
    var moonPathColor = Color.BLUE

    private val bitmapMatrix = Matrix()

    /**
     * 虚线样式 已走过的弧线每条虚线长3dp 间隔0dp
     */
    private val sunDashEffect = DashPathEffect(floatArrayOf(DimenUtils.dp(3), DimenUtils.dp(0)), 0f)

    /**
     * 虚线样式 未走过的弧线每条虚线长3dp 间隔3dp
     */
    private val moonDashEffect = DashPathEffect(floatArrayOf(DimenUtils.dp(3), DimenUtils.dp(3)), 0f)

    /**
     * Position in degrees along the arc: 0 at the left end, 180 at the right. onDraw reads it.
     */
    var currentAngle = 0f

    /**
     * The target angle that startAnimation animates up to.
     */
    var sweepAngle = 0f

    var isSun = false

    /**
     * Set when an animation ends; after that, startAnimation calls without force do nothing.
     */
    var animationFinished = false

    private val paintLazy: Lazy<Paint> = lazy(SunMoonPaintInitializer)

    private val paint: Paint
        get() = paintLazy.value

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Created on first access in onMeasure or onDraw. It may be null, and then only the arcs are
     * drawn.
     */
    private val sunBitmapLazy: Lazy<Bitmap?> = lazy(SunBitmapInitializer(context, this))

    private val sunBitmap: Bitmap?
        get() = sunBitmapLazy.value

    private val moonBitmapLazy: Lazy<Bitmap?> = lazy(MoonBitmapInitializer(context, this))

    private val moonBitmap: Bitmap?
        get() = moonBitmapLazy.value

    /**
     * 将矢量图绘制成同尺寸的位图
     */
    fun drawableToBitmap(drawable: VectorDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds match the bitmap, so the vector fills it at its intrinsic size.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 直接给日出、日落时间
     */
    fun setRiseAndSetTime(rise: Long, set: Long) {
        // Compared in seconds, so rise and set must be epoch seconds.
        val currentTime = System.currentTimeMillis() / 1000
        // A zero rise, or a time before rise, gives 0. A zero set, or a time after set, gives 180.
        // Otherwise the angle is the elapsed share of the day: rise 6000, set 10000 and now 8000
        // give 90.
        val angle = when {
            rise == 0L || currentTime < rise -> 0f
            set == 0L || currentTime > set -> 180f
            else -> 180f * ((currentTime - rise).toFloat() / (set - rise))
        }
        // Both are set, so a redraw with no animation already shows the final position.
        sweepAngle = angle
        currentAngle = angle
        invalidate()
    }

    private companion object {
        const val ZERO = 0
    }

    fun startAnimation(force: Boolean) {
        // Runs if no earlier animation has ended, or if force is true.
        if (!animationFinished || force) {
            // Animates from 0 to sweepAngle, and each frame goes to SunMoonAnimatorListener
            // together with this view.
            ValueAnimator.ofFloat(ZERO.toFloat(), sweepAngle).apply {
                addUpdateListener(SunMoonAnimatorListener(this@SunMoonView))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        animationFinished = true
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }

                })
                // 1200 ms, easing in and out.
                duration = 1200
                interpolator = AccelerateDecelerateInterpolator()
            }.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = if (isSun) sunBitmap else moonBitmap
        // With no bitmap, the arc spans the full width.
        val bitmapWidth = bitmap?.width ?: ZERO
        // 弧线所在圆的直径，左右两端各留出半个图标的宽度
        val diameter = canvas.width - bitmapWidth
        val halfBitmapWidth = bitmapWidth / 2f
        paint.strokeWidth = strokeWidth
        // The first arc starts at 180 degrees, the left end, and sweeps clockwise by currentAngle
        // over the top, covering the path already travelled.
        paint.color = sunPathColor
        paint.pathEffect = sunDashEffect
        // The oval is a square with side diameter, set halfBitmapWidth in from the top-left, so
        // its bottom edge is at diameter + halfBitmapWidth.
        val endY = diameter + halfBitmapWidth
        canvas.drawArc(halfBitmapWidth, halfBitmapWidth, canvas.width - halfBitmapWidth, endY, 180f, currentAngle, false, paint)
        paint.color = moonPathColor
        paint.pathEffect = moonDashEffect
        // The second arc covers the rest of the top half up to 360. At 60 it starts at 240 and
        // runs for 120 degrees.
        canvas.drawArc(halfBitmapWidth, halfBitmapWidth, canvas.width - halfBitmapWidth, endY, currentAngle + 180, 180 - currentAngle, false, paint)
        if (bitmap != null) {
            val radius = (diameter / 2).toFloat()
            val centerX = radius + halfBitmapWidth
            // With the height that onMeasure sets, this equals the oval's centre: height −
            // halfBitmapWidth = radius + halfBitmapWidth.
            val centerY = canvas.height - halfBitmapWidth
            // Uses the same 180-based angle as the arc, so the bitmap sits at the arc's end. A
            // currentAngle of 90 gives 270 degrees, the top of the circle.
            val add = Math.toRadians(currentAngle + 180.0).toFloat()
            val bitmapX = centerX + radius * cos(add)
            val bitmapY = centerY + radius * sin(add)
            // Moves the bitmap so its centre lies on that point.
            bitmapMatrix.setTranslate(bitmapX - halfBitmapWidth, bitmapY - halfBitmapWidth)
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        // Falls back to maxSize when the spec gives no width; the measure mode is otherwise
        // ignored.
        if (width <= 0) width = maxSize.toInt()
        val bitmap = if (isSun) sunBitmap else moonBitmap
        // The height holds the radius plus one whole bitmap. Width 200 and bitmap 40 give (200 +
        // 40) / 2 = 120, which is 80 + 40.
        val height = (width + (bitmap?.width ?: ZERO)) / 2
        setMeasuredDimension(width, height)
    }


}
