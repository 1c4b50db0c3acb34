/*
 * Lists the selected city's daily forecast. For the city held in the activity-shared view model,
 * it observes stored entries, gives each key its day and night halves, drops a leading entry not
 * for today in the city's time zone, and submits the rest to the lazily built adapter shown by the
 * recycler view.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.forecast.ui.DailyAdapter
import app.weather.DiffCallbacks
import app.weather.viewmodel.MainViewModel
import app.weather.viewmodel.SavedCitiesViewModel
import com.telvoria.weather.forecast.databinding.FragmentDailyBinding
import measurement.DateUtils
import measurement.setOnMenuClick
import measurement.viewScope
import app.ui.collectIn
import base.BindingFragment

class DailyFragment() :
    BindingFragment<FragmentDailyBinding>(FragmentDailyBinding::inflate) {
    companion object {
        /**
         * Position of the entry removed when the list starts before today.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Shared with the host activity, so the city chosen elsewhere is read here; if it is null,
     * nothing is observed.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /** 1 while the stored list starts with a day before today, which this list leaves out. */
    var droppedDays = 0

    private val dailyViewModel: SavedCitiesViewModel by viewModels()

    private val adapter by lazy {
        app.forecast.ui.DailyAdapter(DiffCallbacks.dayItemDiff, this)
    }

    override fun observeSelectedCity() {
        mainViewModel.selectedCity?.let { selectedCity ->
            collectIn(dailyViewModel.observeCities(selectedCity.key), viewScope()) { cityMap ->
                var forecasts = cityMap.map { city ->
                    city.key.apply {
                        // first throws NoSuchElementException when an entry's values hold no day
                        // item, or, on the next line, no night item.
                        day = city.value.first { it.isDay }
                        night = city.value.first { !it.isDay }
                    }
                }
                forecasts = forecasts.toMutableList()
                // Reset on every emission, so a fresh list that starts with today reports 0.
                droppedDays = 0
                // Drop the first entry if it is not for today in the city's time zone
                if (forecasts.isNotEmpty() && !DateUtils.isSameDay(
                        forecasts[0].epochDate * 1000, System.currentTimeMillis(), selectedCity.timeZone
                )) {
                    forecasts.removeAt(DEFAULT_INDEX)
                    droppedDays = 1
                }
                adapter.submitList(forecasts)
            }
        }
    }

    override fun setupToolbar() {
        binding.toolbar.setupToolbar(androidx.navigation.fragment.NavHostFragment.findNavController(this))
        binding.toolbar.setOnMenuClick { }
    }

    override fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@DailyFragment.adapter
        }
    }

}
