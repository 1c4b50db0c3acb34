/*
 * Describes navigation from the main screen to the alert screen, carrying the alert items.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenvodor.weatherforecastv2.data.alert.AlertItem
import com.telvoria.weather.forecast.R

data class ActionMainFragmentToAlertFragment(val list: Array<AlertItem>) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_alertFragment
    /**
     * A new bundle is built on every read, and the receiver has to look up the same key "list".
     */
    override val arguments: Bundle
        get() {
            return Bundle().apply {
                putParcelableArray("list", list)
            }
        }
}
