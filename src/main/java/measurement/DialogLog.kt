/*
 * Writes a debug-level line in the form name: flag, for example share: true.
 */
package measurement

import android.util.Log

/** Logs a dialog's answer (the analytics service is not part of this build). */
fun logDialog(name: String, flag: Boolean) {
    Log.d("Dialog", "$name: $flag")
}
