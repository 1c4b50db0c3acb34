/*
 * Shows a dialog of eight two-option toggles for units and formats, keeping each toggle's state in
 * a Boolean field. When OK is pressed, it hands those values to the app.config edit functions off
 * the main thread and then closes itself. The toggle callbacks set up in onViewCreated write the
 * fields, and the OK handler reads them, so choices live only in these fields until OK. The date
 * toggle is the only one turned into a string pattern before being passed on.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.config.editCeilingUnit
import app.config.editDateFormat
import app.config.editDistanceUnit
import app.config.editPrecipitationUnit
import app.config.editPressureUnit
import app.config.editTemperatureUnit
import app.config.editTimeUnit
import app.config.editWindUnit
import base.BaseBindingDialog
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.DialogSettingsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import measurement.onClick

/**
 * Each flag starts true, matching the setChecked(true) call on its toggle, and is changed only by
 * that toggle's onCheckedChange callback.
 */
class SettingsDialog: BaseBindingDialog<DialogSettingsBinding>(DialogSettingsBinding::inflate) {
    //Temperature
    var isMetricTemperature = true
    //Distance
    var isDistanceKm = true
    //Wind
    var isWindKmh = true
    //Time (true = 24-hour, false = 12-hour)
    var is24HourTime = true

    //Date format (true = slash/MM/dd, false = hyphen/MM-dd)
    var isDateSlash = true
    //Precipitation (true = mm, false = in)
    var isPrecipitationMm = true
    //Ceiling (true = m, false = ft)
    var isCeilingM = true
    //Pressure (true = mb, false = inHg)
    var isPressureMb = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot dismiss the dialog, so OK is its only exit, and
        // that exit always runs the edit calls first.
        isCancelable = false
        binding.apply {
            val imper = getString(R.string.imperial_unit)
            val metric = getString(R.string.metric_unit)
            // In each setOptions call, the second label is the choice the matching field's true
            // value stands for, such as metric for isMetricTemperature or "24" for is24HourTime.
            toggleTemp.setOptions(imper, metric, true, true)
            toggleTemp.setChecked(true)

            toggleTimeFormat.setOptions("12", "24", true, true)
            toggleTimeFormat.setChecked(true)

            toggleDateFormat.setOptions("MM-dd", "MM/dd", true, true)
            toggleDateFormat.setChecked(true)

            toggleLength.setOptions("mi", "km", true, true)
            toggleLength.setChecked(true)

            toggleWindSpeed.setOptions("Mph", "Km/h", true, true)
            toggleWindSpeed.setChecked(true)
            
            togglePrecipitation.setOptions("in", "mm", true, true)
            togglePrecipitation.setChecked(true)
            
            toggleCeiling.setOptions("ft", "m", true, true)
            toggleCeiling.setChecked(true)
            
            togglePressure.setOptions("inHg", "mb", true, true)
            togglePressure.setChecked(true)
            
            // These callbacks only copy the toggle state into fields, so nothing reaches
            // app.config until OK.
            toggleTemp.onCheckedChange = { isMetricTemperature = it }
            toggleTimeFormat.onCheckedChange = { is24HourTime = it }
            toggleDateFormat.onCheckedChange = { isDateSlash = it }
            toggleLength.onCheckedChange = { isDistanceKm = it }
            toggleWindSpeed.onCheckedChange = { isWindKmh = it }
            togglePrecipitation.onCheckedChange = { isPrecipitationMm = it }
            toggleCeiling.onCheckedChange = { isCeilingM = it }
            togglePressure.onCheckedChange = { isPressureMb = it }



            btOk.onClick(lifecycleScope) {
                // The edit calls run on the IO dispatcher inside lifecycleScope, so they are
                // cancelled if the dialog's lifecycle ends before they finish.
                lifecycleScope.launch(Dispatchers.IO) {
                    editTemperatureUnit(isMetricTemperature)
                    editDistanceUnit(isDistanceKm)
                    editWindUnit(isWindKmh)
                    editTimeUnit(is24HourTime)
                    editPrecipitationUnit(isPrecipitationMm)
                    editCeilingUnit(isCeilingM)
                    editPressureUnit(isPressureMb)
                    // For example, isDateSlash = false gives "MM-dd".
                    val dateFormat = if (isDateSlash) "MM/dd" else "MM-dd"
                    editDateFormat(dateFormat)
                    // Navigation has to run on the main thread, so the code switches back to Main
                    // only after every edit call has returned.
                    withContext(Dispatchers.Main) {
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }


}
