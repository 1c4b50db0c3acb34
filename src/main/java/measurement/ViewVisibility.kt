/*
 * Small view helpers: two visibility setters that are inverses of each other, a marquee setup for
 * single-line text, and an empty-text check built on setGone.
 */
package measurement

import android.text.TextUtils
import android.view.View
import android.widget.TextView

/** GONE when gone is true, else VISIBLE. */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** VISIBLE when visible is true, else GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Scrolls a one-line text that is too long; marquee runs only while the view is selected. */
fun TextView.startMarquee() {
    // Marquee scrolling works only on a single line, so this comes before ellipsize.
    setSingleLine()
    ellipsize = TextUtils.TruncateAt.MARQUEE
    // -1 repeats the scroll without end.
    marqueeRepeatLimit = -1
    isSelected = true
}

object PhraseUtils {
    /** Hides the text view while its text is empty. */
    fun hideIfEmpty(textView: TextView) {
        // Null or empty text hides the view, and any other text makes it visible again, so it also
        // reverses an earlier hide.
        textView.setGone(textView.text.isNullOrEmpty())
    }
}
