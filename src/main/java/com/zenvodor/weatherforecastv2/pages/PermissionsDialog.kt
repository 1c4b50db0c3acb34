/*
 * Shows a permissions prompt that cannot be dismissed by back press or outside tap. The confirm
 * button's label depends on the neverAsk navigation argument. Confirming logs the choice, sends a
 * PermissionsOk result to the calling screen and closes the dialog, while the close icon closes it
 * without any result.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseBindingDialog
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.DialogPermissionsBinding
import measurement.logDialog
import measurement.onClick
import app.forecast.ui.PermissionsDialogArgs

class PermissionsDialog : BaseBindingDialog<DialogPermissionsBinding>(DialogPermissionsBinding::inflate) {
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private val args: PermissionsDialogArgs by navArgs()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        val resourceId = if (args.neverAsk) {
            R.string.to_setting_permissions
        } else {
            R.string.granted
        }
        binding.btOk.text = getString(resourceId)
        binding.btOk.onClick(lifecycleScope) {
            logDialog(
                "PermissionsDialog",
                args.neverAsk,
            )
            // The result must be written before popBackStack, while previousBackStackEntry still
            // points at the caller that reads PermissionsOk from its savedStateHandle.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("PermissionsOk", true)
            findNavController().popBackStack()
        }
        binding.ivClose.onClick(lifecycleScope) {
            findNavController().popBackStack()
        }
    }

}
