/*
 * Shows the settings switches in a dialog that back press and outside touches cannot dismiss,
 * presets each switch from SettingsPrefs and then wires each one to a toggle listener that handles
 * later changes.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle

import app.weather.forecast.core.ui.CelsiusToggleListener
import app.weather.forecast.core.ui.LocationToggleListener
import app.weather.forecast.core.ui.NotificationToggleListener
import app.weather.forecast.core.ui.TimeToggleListener
import app.weather.forecast.core.ui.UnitToggleListener
import app.weather.forecast.core.util.SettingsPrefs

import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseDialogFragment
import com.telvoria.weather.forecast.databinding.DialogSettingsBinding

class SettingsDialog : BaseDialogFragment<DialogSettingsBinding>() {

    private val layoutId = R.layout.dialog_settings

    override fun getLayoutId(): Int = layoutId

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = false
        binding.settingsDialog = this
        binding.celsiusSwitch.isChecked = SettingsPrefs.isCelsius()
        binding.alertSwitch.isChecked = SettingsPrefs.isAlertOn()
        binding.notificationSwitch.isChecked = SettingsPrefs.isNotificationOn()
        // The title text reads "MM/dd" when the notification preference is on and "MM-dd"
        // otherwise.
        binding.titleText.text = if (SettingsPrefs.isNotificationOn()) "MM/dd" else "MM-dd"
        binding.darkModeSwitch.isChecked = SettingsPrefs.isDarkMode()
        binding.locationSwitch.isChecked = SettingsPrefs.isLocationOn()
        // Listeners are attached only after every isChecked is preset, so loading the saved values
        // fires none of them.
        binding.celsiusSwitch.setOnCheckedChangeListener(CelsiusToggleListener)
        binding.alertSwitch.setOnCheckedChangeListener(UnitToggleListener)
        // Only the location listener receives the dialog; the others are shared objects.
        binding.notificationSwitch.setOnCheckedChangeListener(NotificationToggleListener)
        binding.darkModeSwitch.setOnCheckedChangeListener(TimeToggleListener)
        binding.locationSwitch.setOnCheckedChangeListener(LocationToggleListener(this))
    }
}
