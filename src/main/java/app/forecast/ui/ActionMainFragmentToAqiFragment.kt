/*
 * Describes navigation from the main screen to the AqiFragment destination, passing the pollutants
 * as a parcelable array.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenvodor.weatherforecastv2.data.air.Pollutant
import com.telvoria.weather.forecast.R

data class ActionMainFragmentToAqiFragment(val pollutants: Array<Pollutant>) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_aqiFragment
    override val arguments: Bundle
        get() {

            return Bundle().apply {
                // The key "pollutants" must match what the destination reads from its arguments.
                putParcelableArray("pollutants", pollutants)
            }
        }
}
