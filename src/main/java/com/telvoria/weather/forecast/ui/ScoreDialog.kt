/*
 * Shows the rating layout as a cancelable dialog, exposes itself to the layout as scoreDialog and
 * routes checked changes on defaultRadio to the shared RatingToggleListener.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle

import app.weather.forecast.core.ui.RatingToggleListener

import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseDialogFragment
import com.telvoria.weather.forecast.databinding.DialogScoreBinding

class ScoreDialog : BaseDialogFragment<DialogScoreBinding>() {

    private val layoutId = R.layout.dialog_score

    override fun getLayoutId(): Int = layoutId

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCancelable = true
        // Layout expressions reach this dialog through the scoreDialog variable.
        binding.scoreDialog = this
        binding.defaultRadio.setOnCheckedChangeListener(RatingToggleListener)
    }
}
