package com.zenvodor.weatherforecastv2.pages

import android.view.View
import com.uilibrary.view.SwipeLayout

/**
 * Ties reordering to swipe state: long-press drag is on only while a row is swiped open. With a
 * null touchHelper, both callbacks do nothing.
 */
internal class CitySwipeListener(

    private val adapter: CityFragment.CityAdapter

) : SwipeLayout.SwipeListener {

    /**
     * Only opening and closing change drag state; start and release need no handling.
     */
    override fun onSwipeStarted(
        view: View?
    ) {

    }

    override fun onSwipeReleased(
        view: View?
    ) {

    }

    /**
     * Allows the list to be dragged once the swipe is opened.
     */
    override fun onSwipeOpened(
        view: View?
    ) {
        adapter.swipeCallback?.longPressDragEnabled = true
    }

    /**
     * Blocks dragging of the list while the swipe is closed.
     */
    override fun onSwipeClosed(
        view: View?
    ) {
        adapter.swipeCallback?.longPressDragEnabled = false
    }
}
