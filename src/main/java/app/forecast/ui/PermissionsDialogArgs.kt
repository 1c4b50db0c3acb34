/*
 * Reads the optional neverAsk flag for the permissions dialog from a Bundle.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class PermissionsDialogArgs(
    val neverAsk: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PermissionsDialogArgs {
            bundle.classLoader = PermissionsDialogArgs::class.java.classLoader
            val __neverAsk : Boolean
            // If the key is missing the flag is false, the same as the constructor default, and
            // unlike DailyDetailsArgs no error is raised.
            if (bundle.containsKey("neverAsk")) {
                __neverAsk = bundle.getBoolean("neverAsk")
            } else {
                __neverAsk = false
            }
            return PermissionsDialogArgs(__neverAsk)
        }
    }
}
