/*
 * Error-level logging only; nothing is shown to the user.
 */
package logging

import android.content.Context
import android.util.Log

/** Reports a failure that the app swallows, so that it shows in the log. */
object ErrorLog {
    @Suppress("UNUSED_PARAMETER")
    fun report(context: Context, tag: String, what: String) {
        // Only the description is logged, under the caller's tag, with no stack trace.
        Log.e(tag, "failed: $what")
    }
}
