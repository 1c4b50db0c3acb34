/*
 * Describes the navigation action from the first screen to the permissions dialog. It carries a
 * single neverAsk flag, false by default, under the key "neverAsk".
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvoria.weather.forecast.R

data class ActionFirstFragmentToPermissionsDialog(
  val neverAsk: Boolean = false
) : NavDirections {
  override val actionId: Int = R.id.action_firstFragment_to_permissionsDialog

  override val arguments: Bundle
    get() {

    val bundle = Bundle()
    bundle.putBoolean("neverAsk", this.neverAsk)
    return bundle
  }
}
