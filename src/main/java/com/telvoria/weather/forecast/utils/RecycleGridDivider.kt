/*
 * Adds gaps between the cells of a RecyclerView laid out by a GridLayoutManager. Any other layout
 * manager makes the cast throw. getItemOffsets puts half the spacing on each side of every inner
 * column boundary, leaves the outer left and right edges flush, and adds the full spacing above
 * every row except the first.
 */
package com.telvoria.weather.forecast.utils

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecycleGridDivider(private val spacing: Int = 1, color: Int = Color.WHITE) :
    RecyclerView.ItemDecoration() {

    init {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            style = Paint.Style.FILL
            strokeWidth = spacing.toFloat()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = parent.layoutManager as GridLayoutManager
        val spanCount = lp.spanCount
        // Integer division: a spacing of 5 gives 2 on each side, so columns end up 4 apart. The
        // default of 1 gives 0, which leaves only the vertical gap.
        val mid = spacing / 2
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // The column is taken as position % spanCount, which matches the grid only when each item
        // fills exactly one span.
        if (childAdapterPosition < spanCount) {
            // 第一行：顶部不留间距
            val px = childAdapterPosition % spanCount
            when (px) {
                0 -> {
                    // 第一列
                    outRect.set(0, 0, mid, 0)
                }
                // With a spanCount of 1, every item matches the branch for column 0 first and gets
                // mid on its right.
                spanCount - 1 -> {
                    // 最后一列
                    outRect.set(mid, 0, 0, 0)
                }
                else -> {
                    // 中间
                    outRect.set(mid, 0, mid, 0)
                }
            }
        } else {
            // 其他行：顶部留 spacing 间距
            val px = childAdapterPosition % spanCount
            when (px) {
                0 -> {
                    // 第一列
                    outRect.set(0, spacing, mid, 0)
                }
                spanCount - 1 -> {
                    // 最后一列
                    outRect.set(mid, spacing, 0, 0)
                }
                else -> {
                    // 中间
                    outRect.set(mid, spacing, mid, 0)
                }
            }
        }
    }
}
