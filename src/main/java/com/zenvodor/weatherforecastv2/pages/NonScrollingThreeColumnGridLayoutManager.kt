/*
 * Three-column grid layout that reports it cannot scroll vertically, so the list never scrolls by
 * itself.
 */
package com.zenvodor.weatherforecastv2.pages

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

internal class NonScrollingThreeColumnGridLayoutManager
@JvmOverloads
constructor(ctx: Context, ): GridLayoutManager(ctx, 3) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
