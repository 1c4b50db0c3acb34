/*
 * Shows a rating prompt that cannot be cancelled, and passes rating bar changes to
 * ScoreRatingListener together with this dialog. Closing it runs two preferences DataStore edits
 * on the IO dispatcher and then switches to Main to pop the dialog. The first edit stores whether
 * the prompt may show again, which is the inverse of the no-tip checkbox. The second edit counts
 * closes.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.config.Preferences
import app.config.dataStore
import base.BaseBindingDialog
import com.zenvodor.weatherforecastv2.App.ContextHolder
import com.telvoria.weather.forecast.databinding.DialogScoreBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import measurement.onClick
import ui.ScoreRatingListener

class ScoreDialog : BaseBindingDialog<DialogScoreBinding>(DialogScoreBinding::inflate) {
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        binding.btClose.onClick(lifecycleScope) {
            lifecycleScope.launch(Dispatchers.IO) {
                val saveShowScore = !binding.rcNoTip.isChecked
                ContextHolder.appContext.dataStore.edit {
                    it[Preferences.showScore] = saveShowScore
                }
                ContextHolder.appContext.dataStore.edit {
                    // A missing counter starts from DEFAULT_INDEX, so the first close stores 1 and
                    // each later close adds one.
                    it[Preferences.scoreCount] = (it[Preferences.scoreCount] ?: DEFAULT_INDEX) + 1
                }
                // Navigation must run on the main thread, so the pop waits until both edits have
                // finished on IO.
                withContext(Dispatchers.Main) {
                    findNavController().popBackStack()
                }
            }
        }
        binding.ratingBar.onRatingBarChangeListener = ScoreRatingListener(this)
    }

}
