/*
 * Describes navigation from the main screen to the sun-moon screen, passing an index that defaults
 * to 0 under "index".
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvoria.weather.forecast.R

data class ActionMainFragmentToSunMoonFragment(val index: Int = 0) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_sunMoonFragment
    override val arguments: Bundle
        get() {
            return Bundle().apply {
                putInt("index", index)
            }
        }
}
