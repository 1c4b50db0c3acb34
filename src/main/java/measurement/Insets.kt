/*
 * Lets a page keep its top content clear of the status bar and learn that bar's height.
 */
package measurement

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view's top by the status bar height (its own top padding is kept as the base) and
 * hands that height to callback each time the insets arrive.
 */
fun View.applyInsets(callback: (Int) -> Unit) {
    // Read once, before any insets arrive, so later dispatches add to the original padding instead
    // of piling up.
    val baseTop = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, baseTop + top, view.paddingRight, view.paddingBottom)
        callback(top)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
    // Asks for a fresh dispatch, so the listener also runs when the insets were delivered before
    // it was set.
    ViewCompat.requestApplyInsets(this)
}
