/*
 * Lets DiffUtil match entries of a list of Longs by value alone: two entries are the same item,
 * and have the same contents, exactly when they are equal.
 */
package recycler

import androidx.recyclerview.widget.DiffUtil

/** For lists of plain values such as the day timestamps of the life-indices date strip. */
object DiffCallback : DiffUtil.ItemCallback<Long>() {
    override fun areItemsTheSame(oldItem: Long, newItem: Long): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Long, newItem: Long): Boolean = oldItem == newItem
}
