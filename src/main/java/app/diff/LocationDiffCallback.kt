/*
 * DiffUtil uses key to pair old and new results, then equals to decide whether a paired row is
 * rebound.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.zenvodor.weatherforecastv2.data.Location

/** Search results are the same place by location key. */
object LocationDiffCallback : DiffUtil.ItemCallback<Location>() {
    override fun areItemsTheSame(oldItem: Location, newItem: Location): Boolean = oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: Location, newItem: Location): Boolean = oldItem == newItem
}
