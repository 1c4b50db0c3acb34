/*
 * Converts dp to pixels with the system display density.
 */
package util

import android.content.res.Resources

object DimenUtils {
    /** Density-independent pixels to pixels on this device: 8dp is 16px at density 2. */
    fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density
}
