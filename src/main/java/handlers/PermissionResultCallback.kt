/*
 * Routes the system's permission answer to whichever callbacks PermissionUtils holds at that
 * moment; a callback left null is simply skipped.
 */
package handlers

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import measurement.PermissionUtils

/**
 * The answer of MainActivity.permissionLauncher: all granted runs the grant callback; a refusal
 * the system would ask again about runs the denied one; a refusal with "don't ask again" (no
 * rationale any more) runs the cancel one.
 */
class PermissionResultCallback(private val activity: Activity) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // The names whose value is false, meaning refused.
        val refused = result.filterValues { !it }.keys
        when {
            // Checked first: an empty map also has no refused keys and would otherwise run the
            // grant callback.
            result.isEmpty() -> PermissionUtils.errorCallback?.invoke()
            refused.isEmpty() -> PermissionUtils.grantedCallback?.invoke()
            // One refused permission that can still be asked is enough to pick the denied
            // callback. Cancel runs only when every refused one is blocked.
            refused.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                PermissionUtils.deniedCallback?.invoke()
            else -> PermissionUtils.cancelCallback?.invoke()
        }
    }
}
