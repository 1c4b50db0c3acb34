/*
 * Lays out pollutant cells in a list, each forced to the same width and showing the pollutant type
 * and its index.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.air.PollutantDiffHolder.PollutantDiffCallback
import com.zenvodor.weatherforecastv2.data.air.Pollutant
import com.telvoria.weather.forecast.databinding.ItemPollutantBinding
import com.zenvodor.weatherforecastv2.pages.ItemPollutantBindingInflater
import uibase.BindingViewHolder

internal class PollutantAdapter(diffCallback: PollutantDiffCallback, private val itemWidth: Float) :
	ListAdapter<Pollutant, BindingViewHolder<ItemPollutantBinding>>(diffCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<Pollutant>) {

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): BindingViewHolder<ItemPollutantBinding> =
		BindingViewHolder(parent, ItemPollutantBindingInflater)

	override fun onBindViewHolder(
		holder: BindingViewHolder<ItemPollutantBinding>,
		position: Int,
	) {
		val item = getItem(position)

		holder.binding.apply {
			// The width is reset on every bind, so recycled cells also take itemWidth, truncated
			// to whole pixels. The cast expects parentView's params to come from the RecyclerView.
			parentView.layoutParams = (parentView.layoutParams as RecyclerView.LayoutParams).apply {
				width = itemWidth.toInt()
			}
			// Underscores become dots, e.g. PM2_5 is shown as PM2.5.
			title.text = item.type.replace("_", ".")
			value.text = item.plumeLabsIndex.toString()
		}
	}
}
