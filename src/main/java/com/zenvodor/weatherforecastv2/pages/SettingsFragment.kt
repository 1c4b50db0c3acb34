/*
 * Shows the settings screen, keeps its notification switch and unit toggles in step with the
 * preference DataStore, and writes user changes back to it. observeSettings collects the
 * preference flow and pushes each stored value into its control, while initUI sets the toggle
 * labels and listeners that save changes on the IO dispatcher. Turning the notification switch on
 * saves the flag, then enqueues a one-time WeatherWorker, first asking for POST_NOTIFICATIONS on
 * Android 13+ if it is not yet granted. Permission callbacks are held in PermissionUtils and
 * cleared in onDestroyView.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Build
import app.ui.collectIn
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import base.BindingFragment
import com.zenvodor.weatherforecastv2.App
import com.zenvodor.weatherforecastv2.pages.job.WeatherWorker
import com.zenvodor.weatherforecastv2.view.ToggleView
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentSettingsBinding
import config.dataStore
import config.dateFormat
import config.isKm
import config.isM
import config.isMM
import config.isMb
import config.isMetric
import config.isTime24
import config.isWindKm
import config.notificationEnabled
import measurement.PermissionUtils
import measurement.onClick
import measurement.setOnMenuClick
import app.weather.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsFragment : BindingFragment<FragmentSettingsBinding>(FragmentSettingsBinding::inflate) {
    /**
     * Scoped to the activity, so this screen shares the MainViewModel instance of its host
     * activity; used here only to apply backgrounds.
     */
    private val viewModel: MainViewModel by activityViewModels()

    companion object {
        const val UNUSED_ZERO = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks are only ever set inside the Android 13+ branch of the switch listener, so
        // they are only cleared on those versions; clearing drops lambdas that call this
        // fragment's requireContext().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.grantedCallback = null
            PermissionUtils.deniedCallback = null
            PermissionUtils.errorCallback = null
            PermissionUtils.cancelCallback = null
        }
    }

    override fun observeSettings() {
        val binding = binding
        collectIn(requireContext().dataStore.data, lifecycleScope) { pref ->
            val notificationOn = pref[notificationEnabled] ?: true
            if (binding.switchNotification.isChecked != notificationOn) {
                binding.switchNotification.isChecked = notificationOn
            }
            // A missing key reads as null and null != false is true, so every unit toggle defaults
            // to its checked side; for example, with isKm never stored, toggleLength shows km.
            val metric = pref[isMetric] != false
            binding.toggleTemp.setChecked(metric)
            binding.toggleLength.setChecked(pref[isKm] != false)
            binding.toggleCeiling.setChecked(pref[isM] != false)
            binding.togglePressure.setChecked(pref[isMb] != false)
            binding.toggleWindSpeed.setChecked(pref[isWindKm] != false)
            binding.togglePrecipitation.setChecked(pref[isMM] != false)
            binding.toggleTimeFormat.setChecked(pref[isTime24] != false)
            // With no stored format the default "MM/dd" makes the toggle checked; any other stored
            // string, such as "MM-dd", unchecks it.
            binding.toggleDateFormat.setChecked((pref[dateFormat] ?: "MM/dd") == "MM/dd")
        }
    }

    override fun setupToolbar() {
        binding.toolbar.setupToolbar(findNavController())
        // Menu clicks are consumed with no action.
        binding.toolbar.setOnMenuClick { }
    }

    override fun initUI(): Unit = with(binding) {
        viewModel.applyBackground(viewNotification, false)
        viewModel.applyBackground(viewUnit, false)
        viewModel.applyBackground(viewCustomize, true)

        // In every pair the second label matches the value observeSettings treats as checked, such
        // as metric, 24, MM/dd, km and mb.
        toggleTemp.setOptions(getString(R.string.imperial_unit), getString(R.string.metric_unit), false, false)
        toggleTimeFormat.setOptions("12", "24", false, false)
        toggleDateFormat.setOptions("MM-dd", "MM/dd", false, false)
        toggleLength.setOptions("mi", "km", false, false)
        toggleWindSpeed.setOptions("Mph", "Km/h", false, false)
        togglePrecipitation.setOptions("in", "mm", false, false)
        toggleCeiling.setOptions("ft", "m", false, false)
        togglePressure.setOptions("inHg", "mb", false, false)

        switchNotification.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO) {
                // The write uses the application context rather than the fragment's, so the
                // DataStore edit itself does not need the fragment attached.
                App.appContext.dataStore.edit { it[notificationEnabled] = isChecked }
                withContext(Dispatchers.Main) {
                    // On Android 13+ the worker is only scheduled once notifications may be posted; switched
                    // off, nothing is asked and the worker runs at once (with the setting off it
                    // cancels the notification)
                    if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        !PermissionUtils.hasPermissions(requireContext(), arrayOf("android.permission.POST_NOTIFICATIONS"))
                    ) {
                        // Registered before the request so a grant enqueues the worker; the
                        // denied, error and cancel callbacks do nothing.
                        PermissionUtils.setCallbacks(
                            requireContext(),
                            {
                                WorkManager.getInstance(requireContext())
                                    .enqueue(OneTimeWorkRequest.Builder(WeatherWorker::class.java).build())
                            },
                            { },
                            { },
                            { }
                        )
                        // The actual system prompt goes through the host MainActivity's
                        // permissionLauncher, which this lambda reaches by casting the context.
                        PermissionUtils.requestPermissions(
                            requireContext(),
                            arrayOf("android.permission.POST_NOTIFICATIONS")
                        ) { permissions ->
                            (requireContext() as MainActivity).permissionLauncher?.launch(permissions.toTypedArray())
                        }
                        // Skips the direct enqueue below, so while permission is pending the
                        // worker only runs from the grant callback.
                        return@withContext
                    }
                    WorkManager.getInstance(requireContext())
                        .enqueue(OneTimeWorkRequest.Builder(WeatherWorker::class.java).build())
                }
            }
        }
        // Each toggle saves its new checked state through its own update function on the IO
        // dispatcher; the flow in observeSettings then sees the stored value.
        toggleTemp.onCheckedChange = { checked -> lifecycleScope.launch(Dispatchers.IO) { updateTemperatureUnit(checked) } }
        toggleTimeFormat.onCheckedChange = { checked -> lifecycleScope.launch(Dispatchers.IO) { updateTimeFormat(checked) } }
        toggleDateFormat.onCheckedChange = { checked -> lifecycleScope.launch(Dispatchers.IO) { updateDateFormat(checked) } }
        toggleLength.onCheckedChange = { checked -> lifecycleScope.launch(Dispatchers.IO) { updateLengthUnit(checked) } }
        toggleWindSpeed.onCheckedChange = { checked -> lifecycleScope.launch(Dispatchers.IO) { updateWindSpeedUnit(checked) } }
        togglePrecipitation.onCheckedChange = { checked -> lifecycleScope.launch(Dispatchers.IO) { updatePrecipitationUnit(checked) } }
        toggleCeiling.onCheckedChange = { checked -> lifecycleScope.launch(Dispatchers.IO) { updateCeilingUnit(checked) } }
        togglePressure.onCheckedChange = { checked -> lifecycleScope.launch(Dispatchers.IO) { updatePressureUnit(checked) } }

        // onClick is given lifecycleScope, and the tap opens the themes screen through the
        // navigation action.
        viewCustomize.onClick(lifecycleScope) {
            findNavController().navigate(R.id.action_settingsFragment_to_themesFragment)
        }
    }
}
