/*
 * Shows air-quality details for the city selected in the shared MainViewModel: a horizontal strip
 * of pollutants taken from the navigation arguments, a headline index read from a database flow,
 * and a vertical list of daily readings loaded through AqiViewModel. onFirstShow starts the flow
 * collection, registers the LiveData observer and only then calls getData with the city key.
 * Nothing is loaded when no city is selected.
 */
package com.zenvodor.weatherforecastv2.pages

import app.air.AirDiffHolder
import app.air.PollutantDiffHolder
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.forecast.ui.AqiAdapter
import app.forecast.ui.AqiFragmentArgs
import app.forecast.ui.PollutantAdapter
import base.BindingFragment
import com.zenvodor.weatherforecastv2.data.air.AirData
import app.config.AppProviders
import com.telvoria.weather.forecast.databinding.FragmentAqiBinding
import util.DimenUtils
import kotlinx.coroutines.launch
import measurement.DateUtils
import measurement.setOnMenuClick
import measurement.setVisible
import display.screenWidth
import app.weather.viewmodel.AqiViewModel
import app.weather.viewmodel.MainViewModel

class AqiFragment : BindingFragment<FragmentAqiBinding>(FragmentAqiBinding::inflate) {
    /**
     * Shared with the hosting activity, so the selected city and background come from there.
     */
    val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Scoped to this fragment, unlike mainViewModel.
     */
    private val aqiViewModel by viewModels<AqiViewModel>()
    private val args: AqiFragmentArgs by navArgs()

    // Six items share the screen width minus 34dp of padding.
    private val progressAdapter by lazy {
        PollutantAdapter(
            PollutantDiffHolder.DIFF_CALLBACK,
            itemWidth = (screenWidth(requireContext()) - DimenUtils.dp(34)) / 6
        )
    }
    /**
     * Uses the same width rule as progressAdapter, so columns in both lists line up.
     */
    private val listAdapter by lazy {
        AqiAdapter(
            AirDiffHolder.DIFF_CALLBACK,
            this,
            itemWidth = (screenWidth(requireContext()) - DimenUtils.dp(34)) / 6
        )
    }

    override fun onPrepareView() {
        setupToolbar(binding.toolbar)
        binding.toolbar.setOnMenuClick { }
    }

    override fun initUI() = with(binding) {
        mainViewModel.applyBackground(viewAir, false)
        listAirs.setHasFixedSize(true)
        listAirs.layoutManager =
            object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        listAirs.adapter = progressAdapter
        recyclerViewAqi.setHasFixedSize(true)
        recyclerViewAqi.layoutManager = LinearLayoutManager(requireContext())
        recyclerViewAqi.adapter = listAdapter

        // Converted with toList because submitList takes a List.
        progressAdapter.submitList(args.pollutants.toList())
    }

    override fun onFirstShow() {
        mainViewModel.selectedCity?.let { city ->
            lifecycleScope.launch {
                // Null rows are skipped, so the header keeps its last values until a row arrives.
                AppProviders.database().alertDao().getOther(city.key).collect { other ->
                    other ?: return@collect
                    // An index of 42 shows as 42, a dash, then the category.
                    binding.tvAirCategory.text = other.overallPlumeLabsIndex
                        .toString() + " - " + other.category
                    binding.airProgress.progress =
                        other.overallPlumeLabsIndex.toDouble()
                    binding.tvHazardStatement.text = other.hazardStatement
                }
            }

            aqiViewModel.liveData.observe(this) { resource ->
                when (resource.state) {
                    // State 0 carries data; null or empty data leaves the list unchanged.
                    0 -> {
                        val items =
                            resource.data?.takeIf { it.isNotEmpty() }
                                ?: return@observe
                        // Keep one entry per day in the city's time zone.
                        val filteredList = mutableListOf<AirData>()
                        // date is the threshold an item must reach to be kept; each kept item
                        // moves it to the start of the following day, so later items from the same
                        // day are dropped.
                        var date = DateUtils.nextDayStart(items[0].epochDate * 1000L, city.timeZone)
                        items.forEach { item ->
                            if (item.epochDate >= date) {
                                date = DateUtils.nextDayStart(item.epochDate * 1000L, city.timeZone)
                                filteredList.add(item)
                            }
                        }
                        listAdapter.submitList(filteredList)
                    }
                    // State 2 only shows or hides the loading view; other states are ignored.
                    2 -> {
                        binding.loadingView.root.setVisible(resource.showsLoading)
                    }
                    else -> Unit
                }
            }
            // Called after observe so the observer is already registered when results are posted.
            aqiViewModel.getData(city.key)
        }

    }

    companion object {
        const val ZERO: Int = 0
    }
}
