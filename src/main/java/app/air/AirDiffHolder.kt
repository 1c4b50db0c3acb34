/*
 * Supplies one shared DiffUtil callback for AirData lists: entries are matched by epochDate, then
 * counted as unchanged only when the index, category, color and pollutants all compare equal.
 */
package app.air

import androidx.recyclerview.widget.DiffUtil
import com.zenvodor.weatherforecastv2.data.air.AirData

/**
 * DIFF_CALLBACK provides a [DiffUtil.ItemCallback] to minimize
 * the amount of changes made to this adapter's content.
 */
class AirDiffHolder {
    companion object {
        val DIFF_CALLBACK = AirDataDiffCallback()
    }

    class AirDataDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Both items must be AirData, or the cast throws.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return (oldItem as AirData).epochDate == (newItem as AirData).epochDate
        }

        /**
         * A false result makes DiffUtil report a change to the same entry instead of a remove and
         * an insert.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            oldItem as AirData
            newItem as AirData
            return (
                    oldItem.overallPlumeLabsIndex == newItem.overallPlumeLabsIndex &&
                            oldItem.category == newItem.category &&
                            oldItem.categoryColor == newItem.categoryColor &&
                            oldItem.pollutants == newItem.pollutants
                    )
        }
    }
}
