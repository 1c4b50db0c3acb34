/*
 * Horizontal linear layout (orientation 0, not reversed) that reports it cannot scroll
 * horizontally, so the list never scrolls by itself.
 */
package com.zenvodor.weatherforecastv2.pages

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class NonScrollingHorizontalLayoutManager
@JvmOverloads
constructor(ctx: Context, ): LinearLayoutManager(ctx, 0, false) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
