/*
 * DiffUtil calls areItemsTheSame first and compares contents only for the pairs it reports true.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.zenvodor.weatherforecastv2.data.Indices

/** Life indices are the same item by index id and date; contents by value and text. */
object IndicesDiffCallback : DiffUtil.ItemCallback<Indices>() {
    /**
     * An index repeated on another date counts as a separate row.
     */
    override fun areItemsTheSame(oldItem: Indices, newItem: Indices): Boolean =
        oldItem.ID == newItem.ID && oldItem.epochDateTime == newItem.epochDateTime

    override fun areContentsTheSame(oldItem: Indices, newItem: Indices): Boolean = oldItem == newItem
}
