/*
 * Supplies one shared DiffUtil callback for Pollutant lists, matching entries by type and treating
 * them as unchanged when plumeLabsIndex is equal.
 */
package app.air

import androidx.recyclerview.widget.DiffUtil
import com.zenvodor.weatherforecastv2.data.air.Pollutant

class PollutantDiffHolder {
    companion object {
        val DIFF_CALLBACK = PollutantDiffCallback()
    }

    class PollutantDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return (oldItem as Pollutant).type == (newItem as Pollutant).type
        }

        /**
         * Other fields are ignored, so a change only there dispatches no update.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return (oldItem as Pollutant).plumeLabsIndex == (newItem as Pollutant).plumeLabsIndex
        }
    }
}
