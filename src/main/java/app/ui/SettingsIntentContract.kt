/*
 * Launches the system details screen for this app and returns whatever Intent comes back,
 * unchanged, ignoring the result code.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

class SettingsIntentContract : ActivityResultContract<Unit, Intent?>() {
  override fun parseResult(resultCode: Int, intent: Intent?): Intent? = intent
  override fun createIntent(context: Context, input: Unit): Intent {
    return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
      // A package URI naming this app selects its own details page.
      data = Uri.fromParts("package", context.packageName, null)
    }
  }
}
