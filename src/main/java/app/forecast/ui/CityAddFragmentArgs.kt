/*
 * Reads the two city-add flags back from a navigation bundle, the counterpart of
 * ActionMainFragmentToCityAddFragment.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class CityAddFragmentArgs(
    val addLocal: Boolean = false,
    val interceptBack: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CityAddFragmentArgs {
            // The class loader is set before any lookup, and each absent key falls back to false,
            // so an empty bundle turns both flags off.
            bundle.classLoader = CityAddFragmentArgs::class.java.classLoader
            return CityAddFragmentArgs(
                if (bundle.containsKey("addLocal")) bundle.getBoolean("addLocal") else false,
                if (bundle.containsKey("interceptBack")) bundle.getBoolean(
                    "interceptBack"
                ) else false
            )
        }
    }
}
