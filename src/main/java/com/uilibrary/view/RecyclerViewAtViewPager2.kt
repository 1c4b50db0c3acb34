/*
 * Decides, for each touch move, whether this list or its parent handles the gesture. On touch down
 * it records the start point and stops the parent from intercepting. On move it compares the total
 * travel since touch down on each axis and lets the parent take over once this list can scroll no
 * further that way. Up and cancel release the parent again.
 */
package com.uilibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerViewAtViewPager2 : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Touch-down coordinates; every move is measured from here, not from the previous event.
     */
    private var startX = 0
    private var startY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = abs(endX - startX)
                val disY = abs(endY - startY)
                if (disX > disY) {
                    // Beyond 10 px the parent may intercept only when the list cannot scroll
                    // further; e.g. moving the finger from x 100 to 60 checks direction 40, toward
                    // the end.
                    if (disX > 10) parent.requestDisallowInterceptTouchEvent(
                        canScrollHorizontally(
                            startX - endX
                        )
                    )
                    else parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // Vertical drags follow the same rule, with no dead zone.
                    parent.requestDisallowInterceptTouchEvent(
                        canScrollVertically(
                            startY - endY
                        )
                    )
                }
            }
            // Cancel and up hand interception back to the parent for the next gesture.
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The event is always passed on to normal handling.
        return super.dispatchTouchEvent(ev)
    }
}
