/*
 * Vertical linear layout (orientation 1, not reversed) that reports it cannot scroll vertically.
 */
package com.zenvodor.weatherforecastv2.pages

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class NonScrollingVerticalLayoutManager
@JvmOverloads
constructor(ctx: Context, ): LinearLayoutManager(ctx, 1, false) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
