/*
 * Finishes city selection: it calls Preferences.resetPreferences, saves the chosen city as the
 * local city, then moves to the main thread, as NavController requires, to leave the city-add
 * screen.
 */
package app.forecast.ui

import androidx.navigation.fragment.findNavController
import app.config.Preferences
import app.session.SessionDispatcher
import app.weather.City
import com.zenvodor.weatherforecastv2.pages.CityAddFragment
import com.telvoria.weather.forecast.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CityAddFragment.toMain(city: City) {
    Preferences.resetPreferences()
    viewModel.saveLocalCity(city)
    withContext(Dispatchers.Main) {
        // With interceptBack set, the screen just pops back. Otherwise a newUser event is
        // dispatched and the main screen is opened.
        if (args.interceptBack) androidx.navigation.fragment.NavHostFragment.findNavController(this@toMain).popBackStack() else {
            SessionDispatcher.dispatchEvent(requireActivity(), "newUser", "true")
            findNavController().navigate(R.id.action_cityAddFragment_to_mainFragment)
        }
    }
}
