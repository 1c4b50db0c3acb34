/*
 * Builds paints, bitmaps, colour bands and animators for the custom views as function objects,
 * each of which makes its value from the view's fields at the moment it is invoked. Stroke widths
 * read pointSize and barHeight, and the air gradient reads view.width, at call time. For that
 * reason these must be set first, and for the gradient layout must already have given the view its
 * width. The sun and moon bitmaps are null when the drawable is not a VectorDrawable. The animator
 * listener writes each animated angle back into the SunMoonView and redraws it.
 */
package widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.VectorDrawable
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.telvoria.weather.forecast.R
import com.zenvodor.weatherforecastv2.view.AirProgressView
import com.zenvodor.weatherforecastv2.view.ClassicsHeader
import com.zenvodor.weatherforecastv2.view.SunMoonView
import com.zenvodor.weatherforecastv2.view.TemperatureIOSView

// The lazy initializers and listeners of the app's custom views in com.zenvodor.weatherforecastv2.view, as their fields name them.

/** AirProgressView's track paint: the AQI colour scale from left to right, as wide as the view less a dot. */
class AirPaintInitializer(private val view: AirProgressView) : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = view.pointSize
        strokeCap = Paint.Cap.ROUND
        // The gradient runs from x 0 to the width the view has when this is called, so a paint
        // built before layout (width 0) has no span to spread the colours over; CLAMP keeps the
        // end colours beyond the span.
        shader = LinearGradient(0f, 0f, view.width.toFloat(), 0f, view.gradientColors, null, Shader.TileMode.CLAMP)
    }
}

/**
 * Paint for the temperature bar's background track: a fixed resource colour at the bar's height,
 * with round ends.
 */
class TrackPaintInitializer(private val context: Context, private val view: TemperatureIOSView) : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.temperature_track)
        style = Paint.Style.STROKE
        strokeWidth = view.barHeight
        strokeCap = Paint.Cap.ROUND
    }
}

/**
 * Same stroke as TrackPaintInitializer, but it leaves the colour and shader at Paint's defaults.
 */
class ProgressPaintInitializer(private val view: TemperatureIOSView) : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = view.barHeight
        strokeCap = Paint.Cap.ROUND
    }
}

/** Temperature bands (°C) and their colours, coldest first. */
object TemperatureColors : () -> Array<TemperatureIOSView.Item> {
    /**
     * The bands run end to end from -100 to 100, so neighbours share each boundary: 0.0 ends the
     * second band and starts the third.
     */
    override fun invoke() = arrayOf(
        TemperatureIOSView.Item("#FF3F51B5", -100.0, -10.0),
        TemperatureIOSView.Item("#FF2196F3", -10.0, 0.0),
        TemperatureIOSView.Item("#FF4DD0E1", 0.0, 10.0),
        TemperatureIOSView.Item("#FF8BC34A", 10.0, 20.0),
        TemperatureIOSView.Item("#FFFFC107", 20.0, 30.0),
        TemperatureIOSView.Item("#FFF44336", 30.0, 100.0)
    )
}

/**
 * Stroke-only, round-capped paint with width and colour left at their defaults; each call returns
 * a new Paint, so callers never share one.
 */
object SunMoonPaintInitializer : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
}

/**
 * Loads the sun drawable and converts it with the view's drawableToBitmap; the result is null when
 * the resource is not a VectorDrawable.
 */
class SunBitmapInitializer(private val context: Context, private val view: SunMoonView) : () -> Bitmap? {
    override fun invoke(): Bitmap? =
        (ContextCompat.getDrawable(context, R.drawable.sun_moon_sun) as? VectorDrawable)?.let(view::drawableToBitmap)
}

/**
 * Same as SunBitmapInitializer, for the moon drawable.
 */
class MoonBitmapInitializer(private val context: Context, private val view: SunMoonView) : () -> Bitmap? {
    override fun invoke(): Bitmap? =
        (ContextCompat.getDrawable(context, R.drawable.sun_moon_moon) as? VectorDrawable)?.let(view::drawableToBitmap)
}

class SunMoonAnimatorListener(private val view: SunMoonView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws; invalidate then schedules a
        // redraw at the new angle on every frame.
        view.currentAngle = animation.animatedValue as Float
        view.invalidate()
    }
}

/** Turns the header's arrow (child 0) while refreshing. */
class ClassicsAnimatorInitializer(private val header: ClassicsHeader) : () -> ObjectAnimator {
    /**
     * Rotates the header's first child one full turn every 800 ms at constant speed, with no end.
     * Child 0 is read when this is invoked, so the header must already hold its children, and the
     * animator only runs once something starts it.
     */
    override fun invoke(): ObjectAnimator = ObjectAnimator.ofFloat(header.getChildAt(0), "rotation", 0f, 360f).apply {
        duration = 800
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }
}
