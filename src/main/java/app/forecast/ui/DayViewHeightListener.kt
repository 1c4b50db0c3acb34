/*
 * Drives the height of binding.viewDays from a ValueAnimator. On each frame the animated Float is
 * truncated to whole pixels, e.g. 120.7 becomes 120, and written back as the ConstraintLayout
 * height.
 */
package app.forecast.ui

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvoria.weather.forecast.databinding.FragmentWeatherBinding

internal class DayViewHeightListener(val binding: FragmentWeatherBinding) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        binding.viewDays.layoutParams = (binding.viewDays.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = (animation.animatedValue as Float).toInt()
        }
    }
}
