/*
 * The width is read when the paint is created, so a call before the view is laid out gives a
 * stroke 0 pixels wide.
 */
package callbacks

import android.graphics.Paint
import com.zenvodor.weatherforecastv2.view.WindProgressView

/** WindProgressView's paint: a round-capped stroke as wide as the view. */
class WindPaintInitializer(private val view: WindProgressView) : () -> Paint {
    override fun invoke() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = view.width.toFloat()
        strokeCap = Paint.Cap.ROUND
    }
}
