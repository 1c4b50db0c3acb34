/*
 * Holds the DiffUtil callback for the detail rows of one day.
 */
package diffs

import androidx.recyclerview.widget.DiffUtil
import com.zenvodor.weatherforecastv2.data.day.DailyItem

object DiffCallbacks {
    /** Detail rows of a day are the same row by title; contents by icon and value. */
    object ItemDiffCallback : DiffUtil.ItemCallback<DailyItem>() {
        /**
         * Matching by title lets a row whose icon or value changed update in place, so titles
         * should be unique within one list.
         */
        override fun areItemsTheSame(oldItem: DailyItem, newItem: DailyItem): Boolean = oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: DailyItem, newItem: DailyItem): Boolean = oldItem == newItem
    }
}
