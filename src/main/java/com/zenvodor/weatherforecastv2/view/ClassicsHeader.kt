/*
 * Provides a pull-to-refresh header for the SmartRefresh layout: a centred LinearLayout with an
 * arrow image and a status label. The refresh layout drives it. onMoving spins the arrow as the
 * user drags, onStateChanged changes the label and starts the animator when refreshing begins, and
 * onFinish pauses the animator and shows the result. The animator is built on first use by
 * ClassicsAnimatorInitializer, which is given this view. Most of the other callbacks are left
 * empty.
 */
package com.zenvodor.weatherforecastv2.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telvoria.weather.forecast.R
import util.DimenUtils
import widget.ClassicsAnimatorInitializer
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class ClassicsHeader(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), RefreshHeader {
    init {
        gravity = Gravity.CENTER
        val arrowView = ImageView(context).apply {
            // DimenUtils.dp returns a Float, so it is cut down to whole pixels for the layout
            // params.
            layoutParams = LinearLayout.LayoutParams(DimenUtils.dp(30).toInt(), DimenUtils.dp(30).toInt())
            setImageResource(R.drawable.header_arrow)
        }
        val textView = android.widget.TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { lp -> lp.topMargin = DimenUtils.dp(10).toInt() }
            setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.main_color))
        }
        // The add order fixes the child indices: 0 is the arrow rotated in onMoving, and 1 is the
        // text changed in onStateChanged and onFinish.
        addView(arrowView)
        addView(textView)
        // Keeps the header at least 60dp tall even when the children are smaller.
        minimumHeight = DimenUtils.dp(60).toInt()
    }

    /**
     * Ignored: the header keeps its own colours and does not take colours from the layout.
     */
    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {
    }

    override fun onMoving(dragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        if (dragging) {
            // The arrow turns percent × 360 degrees, so percent 0.25 gives 90 degrees. When the
            // header is not being dragged, the last rotation stays.
            getChildAt(0).rotation = percent * 360
        }
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Child 1 must stay a TextView, or this cast throws.
        val tv = getChildAt(1) as TextView
        // The prompt text follows the refresh state.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> tv.text = context.getString(R.string.refresh_start)
            RefreshState.ReleaseToRefresh -> tv.text = context.getString(R.string.refresh_release)
            RefreshState.Refreshing -> {
                tv.text = context.getString(R.string.refresh_now)
                // The animator is started only here, and it is paused rather than cancelled in onFinish.
                animator.start()
            }
            else -> {
            }
        }
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        animator.pause()
        (getChildAt(1) as TextView).text = context.getString(if (success) R.string.refresh_finish else R.string.refresh_error)
        // The layout takes the returned 500 as a delay in milliseconds, during which the result
        // stays on screen before the header closes.
        return 500
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * FixedBehind keeps the header still behind the content, which slides down to reveal it.
     */
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.FixedBehind

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun getView(): View = this

    /**
     * Built on first access, either by start() in the Refreshing state or by pause() in onFinish,
     * whichever comes first.
     */
    private val animatorLazy: Lazy<ObjectAnimator> = lazy(ClassicsAnimatorInitializer(this))

    private val animator: ObjectAnimator
        get() = animatorLazy.value
}
