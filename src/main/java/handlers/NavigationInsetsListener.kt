/*
 * Bottom-inset half of the edge-to-edge setup; the top inset is left for each page to apply.
 */
package handlers

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * For the navigation host under an edge-to-edge window: pads it above the navigation bar and
 * hands the insets on to the pages, which pad their own toolbars below the status bar.
 */
class NavigationInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The height of the navigation bar at the bottom of the window.
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // Only the bottom padding changes; the other three sides keep their current values.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        // The insets are returned unconsumed, so the pages below still receive the status-bar
        // inset.
        return insets
    }
}
