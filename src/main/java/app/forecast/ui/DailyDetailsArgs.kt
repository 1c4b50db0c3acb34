/*
 * Reads the required selectedIndex navigation argument for the daily details screen from a Bundle,
 * under the same key that DailyToDetailsAction writes.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class DailyDetailsArgs(
    val selectedIndex: Int
) : NavArgs {
    override fun toString() = "DailyDetailsFragmentArgs(selectedIndex=$selectedIndex)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DailyDetailsArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = DailyDetailsArgs::class.java.classLoader
            val __selectedIndex : Int
            // There is no default: a missing key throws IllegalArgumentException instead of
            // returning getInt's 0.
            if (bundle.containsKey("selectedIndex")) {
                __selectedIndex = bundle.getInt("selectedIndex")
            } else {
                throw IllegalArgumentException("Required argument \"selectedIndex\" is missing and does not have an android:defaultValue")
            }
            return DailyDetailsArgs(__selectedIndex)
        }
    }
}
