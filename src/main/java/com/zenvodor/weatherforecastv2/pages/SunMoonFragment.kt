/*
 * Lists per-day sun and moon data for the city selected in the activity-scoped MainViewModel.
 * setupViews attaches the lazily built adapter, then observeData collects that city's entries from
 * SavedCitiesViewModel, pairs each day with its day and night items, and submits the list on every
 * emission.
 */
package com.zenvodor.weatherforecastv2.pages

import app.ui.collectIn
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import com.telvoria.weather.forecast.databinding.FragmentSunMoonBinding
import measurement.DateUtils
import measurement.applyInsets
import measurement.viewScope
import app.weather.DiffCallbacks
import app.forecast.ui.SunMoonAdapter
import app.weather.viewmodel.MainViewModel
import app.weather.viewmodel.SavedCitiesViewModel

class SunMoonFragment : BindingFragment<FragmentSunMoonBinding>(SunMoonBindingInflater) {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    private val viewModel by viewModels<SavedCitiesViewModel>()
    val sharedViewModel by activityViewModels<MainViewModel>()

    /**
     * Built on first access, when setupViews assigns it to the recycler view.
     */
    private val adapter by lazy { SunMoonAdapter(DiffCallbacks.dayWeatherDiff, this) }

    override fun setupToolbar() {
        configureToolbar(binding.toolbar)
        binding.toolbar.applyInsets {}
    }

    override fun setupViews() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(baseActivity)
            adapter = this@SunMoonFragment.adapter
        }
    }

    override fun observeData() {
        // With no selected city nothing is collected and the list stays empty.
        sharedViewModel.selectedCity?.let { city ->
            val key = city.key
            collectIn(viewModel.observeCities(key), viewScope()) { cities ->
                val days = cities.map { entry ->
                    val dayItem = entry.key
                    // first throws NoSuchElementException unless each day's list holds at least
                    // one day item and one night item; only the first of each is kept.
                    dayItem.day = entry.value.first { item -> item.isDay }
                    dayItem.night = entry.value.first { item -> !item.isDay }
                    return@map dayItem
                }.toMutableList().apply {
                    // Drop the first entry when it is not today in the city's time zone
                    if (isNotEmpty() && !DateUtils.isSameDay(first().epochDate * 1000, System.currentTimeMillis(), city.timeZone))
                        removeAt(0)
                }
                adapter.submitList(days)
            }
        }
    }
}
