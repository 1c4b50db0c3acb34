package com.zenvodor.weatherforecastv2.pages

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.weather.City
import com.zenvodor.weatherforecastv2.data.Location
import hd.o0_2
import kotlinx.coroutines.launch
import q0.f2_2

/**
 * Handles saving action for city.
 */
internal fun CityAddFragment.cityAddSaveAction(
    location: Location
) {
    (Y().S.value as f2_2).a.a()

    val cityViewModel = viewModel
    val isAdd = args.isInitialSetup
    // During initial setup both time fields are stored as 0; otherwise both take the same current
    // wall-clock milliseconds.
    val timestamp = if (isAdd) 0L else System.currentTimeMillis()

    val city = City(
        key = location.key,
        localizedName = location.localizedName,
        englishName = location.englishName,
        timeLocal = timestamp,
        timeZoneLastUpdate = timestamp,
        latitude = location.geoPosition.latitude,
        longitude = location.geoPosition.longitude,
        administrativeArea = location.administrativeArea.localizedName,
        parentCity = location.parentCity.localizedName,
        country = location.country.localizedName,
        timeZoneName = location.timeZone.name
    )

    // Initial setup hands the city to cityAddToMainCoroutine on a coroutine. Otherwise the city
    // goes back to the previous screen.
    if (args.isInitialSetup) {
        lifecycleScope.launch(context = o0_2.b) {
            cityAddToMainCoroutine(city)
        }
    } else {
        // The city is stored under the key "CityAdd"; if there is no previous back-stack entry,
        // nothing is stored.
        findNavController().previousBackStackEntry
            ?.savedStateHandle?.set(
                key = "CityAdd",
                value = city
            )

        androidx.activity.q_2.b(this).o()
    }
}
