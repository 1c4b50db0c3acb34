/*
 * Wires the onboarding buttons to navigation and runs the location permission flow in two steps.
 * First, the app's permissions dialog reports agreement by setting PermissionsOk in this entry's
 * saved state. This page then asks the system for fine and coarse location. If either one is
 * granted, for example coarse only, it sets the main view model's loading flag and pops itself off
 * the back stack.
 */
package com.zenvodor.weatherforecastv2.pages

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.forecast.ui.ActionFirstFragmentToCityAddFragment
import app.forecast.ui.ActionFirstFragmentToPermissionsDialog
import app.forecast.ui.ActionFirstFragmentToWebFragment
import app.weather.viewmodel.MainViewModel
import base.BindingFragment
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentFirstBinding

/**
 * Onboarding, opened by MainActivity on a first start with no cities: add a city, the location
 * permission dialog, or the privacy policy.
 */
class FirstFragment : BindingFragment<FragmentFirstBinding>(FragmentFirstBinding::inflate) {
    /**
     * Scoped to the activity, so the loading flag set here is the same instance the main screen
     * reads.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    // Once the permission is given, the main screen awaits the first fix behind its loader
    // (MainFragment follows the position while loadingFlag is set).
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
        if (grants.values.any { it }) {
            mainViewModel.loadingFlag.value = true
            findNavController().popBackStack()
        }
    }

    override fun setupViews() {
        binding.btAddCity.setOnClickListener {
            findNavController().navigate(ActionFirstFragmentToCityAddFragment(addLocal = true))
        }
        binding.btLocation.setOnClickListener {
            findNavController().navigate(ActionFirstFragmentToPermissionsDialog())
        }
        // The permissions dialog's OK leads on to Android's own request, once per OK.
        val results = findNavController().currentBackStackEntry?.savedStateHandle
        results?.getLiveData<Boolean>("PermissionsOk")?.observe(viewLifecycleOwner) {
            if (it) {
                // Resetting the value to false before launching stops a later re-delivery of the
                // same true value, such as to the observer of a recreated view, from asking again.
                results["PermissionsOk"] = false
                locationPermission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            }
        }
        binding.btPrivacy.setOnClickListener {
            findNavController().navigate(
                ActionFirstFragmentToWebFragment(title = getString(R.string.first_privacy), lat = "", lon = "")
            )
        }
    }
}
