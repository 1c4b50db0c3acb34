package com.zenvodor.weatherforecastv2.pages

import androidx.navigation.fragment.findNavController
import app.forecast.ui.ActionFirstFragmentToCityAddFragment
import app.forecast.ui.ActionFirstFragmentToPermissionsDialog
import app.forecast.ui.ActionFirstFragmentToWebFragment
import base.BindingFragment
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentFirstBinding

/**
 * Onboarding, opened by MainActivity on a first start with no cities: add a city, the location
 * permission dialog, or the privacy policy.
 */
class FirstFragment : BindingFragment<FragmentFirstBinding>(FragmentFirstBinding::inflate) {
    override fun setupViews() {
        binding.btAddCity.setOnClickListener {
            findNavController().navigate(ActionFirstFragmentToCityAddFragment())
        }
        binding.btLocation.setOnClickListener {
            findNavController().navigate(ActionFirstFragmentToPermissionsDialog())
        }
        binding.btPrivacy.setOnClickListener {
            findNavController().navigate(
                ActionFirstFragmentToWebFragment(title = getString(R.string.first_privacy), lat = "", lon = "")
            )
        }
    }
}
