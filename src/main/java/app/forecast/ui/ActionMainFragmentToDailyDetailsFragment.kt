/*
 * Describes navigation from the main screen to the daily-details screen, carrying the selected
 * entry as an int under "selectedIndex".
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvoria.weather.forecast.R

data class ActionMainFragmentToDailyDetailsFragment(val selectedIndex: Int) :
    NavDirections {
    override val actionId: Int
        get() = R.id.action_mainFragment_to_dailyDetailsFragment

    override val arguments: Bundle
        get() {

            return Bundle().apply {
                putInt("selectedIndex", selectedIndex)
            }
        }
}
