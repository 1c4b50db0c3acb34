package com.zenvodor.weatherforecastv2.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.telvoria.weather.forecast.R
import util.DimenUtils
import widget.ClassicsAnimatorInitializer
import ya.c_2
import ya.d_2
import za.b_2
import za.c_2 as SpinnerStyle

class ClassicsHeader(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), c_2 {
    init {
        gravity = Gravity.CENTER
        val arrowView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(DimenUtils.dp(30).toInt(), DimenUtils.dp(30).toInt())
            setImageResource(R.drawable.header_arrow)
        }
        val textView = android.widget.TextView(context).apply {
            // -2 is LayoutParams.WRAP_CONTENT for both dimensions.
            layoutParams = LinearLayout.LayoutParams(-2, -2).also { lp -> lp.topMargin = DimenUtils.dp(10).toInt() }
            setTextColor(f0.a_2.b(context, R.color.main_color))
        }
        // The add order fixes the child indices: 0 is the arrow rotated in d, and 1 is the text
        // changed in f and h.
        addView(arrowView)
        addView(textView)
        minimumHeight = DimenUtils.dp(60).toInt()
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun a(refreshLayout: d_2, height: Int, maxDragHeight: Int) {
    }

    override fun c(percent: Float, offset: Int, height: Int) {
    }

    override fun d(percent: Float, offset: Int, height: Int, maxDragHeight: Int, dragging: Boolean) {
        if (dragging) {
            // Rotation follows drag progress only while dragging. A percent of 0.5 turns the arrow
            // 180 degrees.
            measurement.ChildViews.getChild(0, this).rotation = percent * 360
        }
    }

    override fun e(): Boolean {
        return false
    }

    override fun f(refreshLayout: d_2, oldState: b_2, newState: b_2) {
        val tv = measurement.ChildViews.getChild(1, this) as TextView
        // 按刷新状态的序号切换提示文字
        when (newState.ordinal) {
            0, 1 -> tv.text = context.getString(R.string.refresh_start)
            5 -> tv.text = context.getString(R.string.refresh_release)
            11 -> {
                tv.text = context.getString(R.string.refresh_now)
                // The animator is started only here, and it is paused rather than cancelled in h.
                animator.start()
            }
            else -> {
            }
        }
    }

    override fun g(kernel: SmartRefreshLayout.g_2, height: Int, maxDragHeight: Int) {
    }

    override fun h(refreshLayout: d_2, success: Boolean): Int {
        // The text depends only on success. The returned 500 is the same either way.
        animator.pause()
        (measurement.ChildViews.getChild(1, this) as TextView).text = context.getString(if (success) R.string.refresh_finish else R.string.refresh_error)
        return 500
    }

    override fun i(refreshLayout: d_2, height: Int, maxDragHeight: Int) {
    }

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.c

    override fun getView(): View = this

    private val animatorLazy: Lazy<ObjectAnimator> = lazy(ClassicsAnimatorInitializer(this))

    private val animator: ObjectAnimator
        get() = animatorLazy.value
}
