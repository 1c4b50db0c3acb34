/*
 * A two-option switch built from an inflated binding: a radio group with a start and an end
 * button, and a thumb that slides beneath the selected one. The binding is created lazily through
 * ToggleLayoutInitializer, added in init, and the group's check changes go to
 * CheckedChangeListener. setChecked and setOptions post their work so it runs once views have
 * widths. setOptions first equalizes the widths; the thumb then moves by translationX, 0 at start
 * and one thumb width at end.
 */
package com.zenvodor.weatherforecastv2.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.RadioGroup

import com.telvoria.weather.forecast.R

import callbacks.CheckedChangeListener
import callbacks.ToggleLayoutInitializer

import com.telvoria.weather.forecast.databinding.ToggleLayoutBinding as ToggleLayout

class ToggleView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var onCheckedChange: ((Boolean) -> Unit)? = null
    var onlyAnimator = false
    private val layoutLazy: Lazy<ToggleLayout> = lazy(ToggleLayoutInitializer(context))
    /**
     * Every access returns the same lazy instance; the first one, in init, creates the binding.
     */
    private val layoutView get() = layoutLazy.value

    init {
        val layoutView = layoutView
        addView(layoutView.root)
        layoutView.group.setOnCheckedChangeListener(
            CheckedChangeListener(this, layoutView, context)
        )
    }

    /**
     * true selects the end button; forward is then false, so the thumb moves by its own width over
     * 200 ms. check is called only when the id differs.
     */
    fun setChecked(checked: Boolean) {
        val id = if (checked) R.id.rb_end else R.id.rb_start
        val forward = id == R.id.rb_start
        post { animateThumb(forward, this, 200L) }
        if (layoutView.group.checkedRadioButtonId != id) layoutView.group.check(id)
    }

    fun setOptions(startText: String, endText: String, dark: Boolean, onlyAnimator: Boolean) {
        this.onlyAnimator = onlyAnimator
        val layoutView = layoutView
        layoutView.root.setBackgroundResource(
            if (dark) R.drawable.toggle_bg_black else R.drawable.toggle_bg
        )
        layoutView.rbStart.text = startText
        layoutView.rbEnd.text = endText
        // Posted so the widths read in alignWidths come from a layout pass after the new texts are
        // set.
        post { alignWidths(layoutView, this) }
    }

    private companion object {

        private const val DEFAULT_STATE = 0

        // Gives the thumb and both labels the width of the widest one
        fun alignWidths(layout: ToggleLayout, view: ToggleView) {
            val startLabel = layout.rbStart
            val endLabel = layout.rbEnd
            val thumb = layout.thumb
            // The thumb and both labels are set to the widest of the three, and params are
            // reassigned only where a width differs. For example, start 120, end 90 and thumb 100
            // give 120 for the thumb and the end label.
            val max = maxOf(startLabel.width, maxOf(endLabel.width, thumb.width))
            if (max != thumb.width) {
                val params = thumb.layoutParams as FrameLayout.LayoutParams
                params.width = max
                thumb.layoutParams = params
            }
            if (max != startLabel.width) {
                val params = startLabel.layoutParams as RadioGroup.LayoutParams
                params.width = max
                startLabel.layoutParams = params
            }
            if (max != endLabel.width) {
                val params = endLabel.layoutParams as RadioGroup.LayoutParams
                params.width = max
                endLabel.layoutParams = params
            }
            // The thumb is moved again because its end position depends on its new width.
            val atStart = view.layoutView.group.checkedRadioButtonId == R.id.rb_start
            view.post { animateThumb(atStart, view, 10L) }
        }

        fun animateThumb(atStart: Boolean, view: ToggleView, duration: Long) {
            // Moving by its own width puts the thumb exactly under the end label once the widths
            // are equal.
            val translation = if (atStart) 0f else view.layoutView.thumb.width.toFloat()
            val animator: ViewPropertyAnimator = view.layoutView.thumb.animate()
            animator.setDuration(duration)
            animator.translationX(translation)
            animator.start()
        }
    }
}
