/*
 * Turns a chosen Location into a City, then either launches toMain with it on the IO dispatcher
 * when args.addLocal is set, or hands it to the previous back-stack entry's saved state under
 * "CityAdd" and pops back. The soft keyboard is hidden first in both cases.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.weather.City
import com.zenvodor.weatherforecastv2.data.Location
import kotlinx.coroutines.launch
import androidx.core.view.WindowInsetsCompat
import app.forecast.ui.toMain
import kotlinx.coroutines.Dispatchers
import uibase.BaseActivity

/**
 * Handles saving action for city.
 */
internal fun CityAddFragment.cityAddSaveAction(
    location: Location
) {
    (requireActivity() as BaseActivity<*>).edgeToEdge.hide(WindowInsetsCompat.Type.ime())

    // Creation and modification dates share one value: 0 when addLocal is set, otherwise the
    // current wall-clock milliseconds.
    val timestamp = if (args.addLocal) 0L else System.currentTimeMillis()

    val city = City(
        key = location.key,
        localizedName = location.localizedName,
        englishName = location.englishName,
        createDate = timestamp,
        modifyDate = timestamp,
        lat = location.geoPosition.latitude,
        lon = location.geoPosition.longitude,
        area = location.administrativeArea.localizedName,
        parentCity = location.parentCity.localizedName,
        country = location.country.localizedName,
        timeZone = location.timeZone.name
    )

    if (args.addLocal) {
        lifecycleScope.launch(context = Dispatchers.IO) {
            toMain(city)
        }
    } else {
        // With no previous entry, the safe calls skip the hand-off, but the pop below still runs.
        findNavController().previousBackStackEntry
            ?.savedStateHandle?.set(
                key = "CityAdd",
                value = city
            )

        androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
    }
}
