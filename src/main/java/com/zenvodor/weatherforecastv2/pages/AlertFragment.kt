/*
 * Shows the alerts passed in through navigation arguments as a vertical list, under a toolbar
 * titled with the city selected in the shared view model.
 */
package com.zenvodor.weatherforecastv2.pages

import app.forecast.ui.AlertAdapter
import app.forecast.ui.AlertFragmentArgs
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import com.telvoria.weather.forecast.databinding.FragmentAlertBinding
import diffs.AlertDiffCallback
import measurement.setOnMenuClick
import app.config.pickNonBlankText
import app.weather.viewmodel.MainViewModel

class AlertFragment: BindingFragment<FragmentAlertBinding>(FragmentAlertBinding::inflate) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Scoped to the hosting activity, so the selected city is the one shared with that activity's
     * other fragments.
     */
    val mainViewModel : MainViewModel by activityViewModels()
    private val args: AlertFragmentArgs by navArgs()
    private val alertAdapter by lazy { AlertAdapter(AlertDiffCallback, this) }

    override fun setupToolbar() {
        // With no selected city, or a null text from it, the title falls back to an empty string.
        setupToolbar(binding.toolbar, mainViewModel.selectedCity?.pickNonBlankText().orEmpty())
        binding.toolbar.setOnMenuClick {  }
    }

    override fun setupRecycler() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = alertAdapter
        }
        // The alerts are turned into a list because submitList takes one.
        alertAdapter.submitList(args.alerts.toList())
    }
}
