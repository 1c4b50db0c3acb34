/*
 * Describes navigation from the main screen to the city-add screen with two flags, both false by
 * default, which CityAddFragmentArgs reads back under the same keys.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvoria.weather.forecast.R

data class ActionMainFragmentToCityAddFragment(
    val addLocal: Boolean = false,
    val interceptBack: Boolean = false
) : NavDirections {
    override val actionId: Int =
        R.id.action_mainFragment_to_cityAddFragment

    override val arguments: Bundle
        get() {

            return Bundle().apply {
                putBoolean("addLocal", addLocal)
                putBoolean("interceptBack", interceptBack)
            }
        }
}
