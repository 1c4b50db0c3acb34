/*
 * Binds the settings screen's switches to values stored in SettingsPrefs. initView first sets each
 * switch from its stored value and only then attaches listeners. Each listener writes the new
 * state straight back to SettingsPrefs. The notification switch also sends work to
 * WeatherIntentService, so the ongoing notification is shown or removed as soon as the user
 * toggles it.
 */
package com.telvoria.weather.forecast.ui

import android.content.Intent

import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseFragment
import com.telvoria.weather.forecast.databinding.FragmentSettingsBinding
import com.telvoria.weather.forecast.utils.SettingsPrefs

class SettingsFragment : BaseFragment<FragmentSettingsBinding>() {
    override val layoutId = R.layout.fragment_settings

    override fun initView() {
        // Setting the fragment as lifecycle owner lets any LiveData used in the layout's binding
        // expressions update the views while the fragment is active.
        binding.lifecycleOwner = this
        binding.autoUpdateSwitch.isChecked = SettingsPrefs.isCelsius()
        binding.locationSwitch.isChecked = SettingsPrefs.isLocationEnabled()
        binding.notificationSwitch.isChecked = SettingsPrefs.isNotificationEnabled()
        binding.versionText.text = if (SettingsPrefs.isNotificationEnabled()) "MM/dd" else "MM-dd"
        binding.unitsSwitch.isChecked = SettingsPrefs.isUnitsEnabled()
        binding.darkModeSwitch.isChecked = SettingsPrefs.isDarkMode()

        // Listeners are attached after the initial isChecked values are set, so restoring the
        // saved state does not write it back or start the service.
        binding.autoUpdateSwitch.setOnCheckedChangeListener { _, isChecked ->
            SettingsPrefs.setCelsius(isChecked)
        }
        binding.locationSwitch.setOnCheckedChangeListener { _, isChecked ->
            SettingsPrefs.setLocationEnabled(isChecked)
        }
        binding.notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            SettingsPrefs.setNotificationEnabled(isChecked)
            // The extra carries the new state: true makes the service refresh the widgets and post
            // the notification, and false makes it stop the foreground state and cancel all of
            // this app's notifications.
            WeatherIntentService.enqueue(App.appContext, Intent().putExtra("show", isChecked))
        }
        binding.unitsSwitch.setOnCheckedChangeListener { _, isChecked ->
            SettingsPrefs.setUnitsEnabled(isChecked)
        }
        binding.darkModeSwitch.setOnCheckedChangeListener { _, _ ->
        }
    }
}
