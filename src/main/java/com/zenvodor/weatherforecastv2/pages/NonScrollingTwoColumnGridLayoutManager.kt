/*
 * Two-column grid layout that reports it cannot scroll vertically, so the list never scrolls by
 * itself.
 */
package com.zenvodor.weatherforecastv2.pages

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

internal class NonScrollingTwoColumnGridLayoutManager
@JvmOverloads
constructor(ctx: Context, ): GridLayoutManager(ctx, 2) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
