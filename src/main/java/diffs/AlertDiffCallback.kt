/*
 * Tells DiffUtil how to match alert rows between two lists.
 */
package diffs

import androidx.recyclerview.widget.DiffUtil
import com.zenvodor.weatherforecastv2.data.alert.AlertItem

/** Diff callback of the alert list: rows are the same alert when they are equal. */
object AlertDiffCallback : DiffUtil.ItemCallback<AlertItem>() {
    /**
     * Identity and contents are both tested by equality, so any change to an alert counts as a
     * removal plus an insertion rather than an in-place update.
     */
    override fun areItemsTheSame(oldItem: AlertItem, newItem: AlertItem): Boolean = oldItem == newItem

    /**
     * DiffUtil calls this only after areItemsTheSame held, so it repeats that same test.
     */
    override fun areContentsTheSame(oldItem: AlertItem, newItem: AlertItem): Boolean = oldItem == newItem
}
