/*
 * Lets a Kotlin lambda handle toolbar menu taps.
 */
package measurement

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/** Hands each tapped menu item to onItem and reports it handled. */
fun Toolbar.setOnMenuClick(onItem: (MenuItem) -> Unit) {
    setOnMenuItemClickListener { item ->
        onItem(item)
        // Always true, so every item counts as handled, whatever onItem did.
        true
    }
}
