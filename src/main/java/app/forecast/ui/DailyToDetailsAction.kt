/*
 * Navigation directions from the daily list to the details screen, carrying selectedIndex in a
 * Bundle that DailyDetailsArgs.fromBundle reads back.
 */
package app.forecast.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvoria.weather.forecast.R

data class DailyToDetailsAction(val selectedIndex: Int) : NavDirections {
    override val actionId = R.id.action_dailyFragment_to_dailyDetailsFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("selectedIndex", selectedIndex)
        }

    override fun toString() = "ActionDailyFragmentToDailyDetailsFragment(selectedIndex=$selectedIndex)"
}
