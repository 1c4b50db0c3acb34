/*
 * Describes the navigation action from the first screen to the city-add screen. It passes addLocal
 * and interceptBack, both false by default, as boolean entries under their own property names.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvoria.weather.forecast.R

data class ActionFirstFragmentToCityAddFragment(
  val addLocal: Boolean = false,
  val interceptBack: Boolean = false
) : NavDirections {
  override val actionId: Int = R.id.action_firstFragment_to_cityAddFragment

  override val arguments: Bundle
    get() {

    val bundle = Bundle()
    bundle.putBoolean("addLocal", this.addLocal)
    bundle.putBoolean("interceptBack", this.interceptBack)
    return bundle
  }
}
