/*
 * The callbacks are static fields, so only one request can be pending. setCallbacks must run
 * before requestPermissions and before the launcher answers, and a later setCallbacks replaces the
 * earlier page's set.
 */
package measurement

import android.content.Context
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager

/**
 * Runtime permissions. The callbacks are held here between the request and the answer that
 * handlers.PermissionResultCallback brings back from MainActivity.permissionLauncher; pages clear
 * them when their view goes.
 */
object PermissionUtils {
    /**
     * Null until setCallbacks runs; every caller invokes it with ?., so a missing callback is
     * skipped.
     */
    var grantedCallback: (() -> Unit)? = null
    var deniedCallback: (() -> Unit)? = null
    var errorCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null

    /**
     * An empty array gives true, since all holds for no elements.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @Suppress("UNUSED_PARAMETER")
    fun setCallbacks(
        context: Context,
        granted: () -> Unit,
        denied: () -> Unit,
        error: () -> Unit,
        cancel: () -> Unit
    ) {
        // The four assignments replace the previous callbacks together; none are merged or kept.
        grantedCallback = granted
        deniedCallback = denied
        errorCallback = error
        cancelCallback = cancel
    }

    /** Hands the permissions not yet granted to launch; with none left, the grant callback runs. */
    fun requestPermissions(context: Context, permissions: Array<String>, launch: (List<String>) -> Unit) {
        // Only the permissions still missing are asked for, so a partly granted set re-asks just
        // the rest.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        // When every permission is already held, the grant callback runs at once and no dialog is
        // launched.
        if (missing.isEmpty()) grantedCallback?.invoke() else launch(missing)
    }
}
