/*
 * Binds each alert into an ItemAlertBinding row of a list that ListAdapter updates through
 * DiffUtil. Every bind reads the fragment's mainViewModel for the row background and the selected
 * city's time zone, so that view model must be ready before rows are bound.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zenvodor.weatherforecastv2.data.alert.AlertItem
import com.zenvodor.weatherforecastv2.pages.AlertFragment
import com.zenvodor.weatherforecastv2.pages.ItemAlertBindingInflater
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemAlertBinding
import measurement.formatDate
import measurement.tint
import uibase.BindingViewHolder

internal class AlertAdapter(diffCallback: DiffUtil.ItemCallback<AlertItem>, private val fragment: AlertFragment) :
	ListAdapter<AlertItem, BindingViewHolder<ItemAlertBinding>>(diffCallback) {

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): BindingViewHolder<ItemAlertBinding> =
		BindingViewHolder(parent, ItemAlertBindingInflater)

	override fun onBindViewHolder(
		holder: BindingViewHolder<ItemAlertBinding>,
		position: Int,
	) {
		val item = getItem(position)

		holder.binding.apply {
			val viewModel = fragment.mainViewModel
			viewModel.applyBackground(root, false)

			// toColorInt parses the item's color string, so a malformed value throws during
			// binding; the tinted oval becomes the title icon's background.
			val drawable = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.oval)?.tint(item.colorHex.toColorInt())
			ivTitle.background = drawable

			tvTitle.text = item.description
			tvText.text = item.text
			tvSource.text = item.source

			// With no selected city an empty string is passed as the zone. Times are in seconds
			// and are scaled to milliseconds, e.g. 1700 s becomes 1,700,000 ms.
			val timeZone = viewModel.selectedCity?.timeZone ?: ""
			tvStartTime.text = (item.startTime * 1000L).formatDate("yyyy-MM-dd HH:mm:ss", timeZone)
			tvEndTime.text = (item.endTime * 1000L).formatDate("yyyy-MM-dd HH:mm:ss", timeZone)
		}
	}
}
