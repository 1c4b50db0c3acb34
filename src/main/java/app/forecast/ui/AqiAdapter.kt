/*
 * Renders one air-quality entry per row. Each row shows a weekday and date header, the overall
 * index with its category, a tinted category dot, and a strip of pollutant cells built by hand
 * inside the row. The background, date pattern and time zone come from the fragment's
 * mainViewModel on every bind. Each pollutant cell gets the fixed itemWidth passed to the
 * constructor.
 */
package app.forecast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.ListAdapter
import app.air.AirDiffHolder.AirDataDiffCallback
import com.zenvodor.weatherforecastv2.data.air.AirData
import com.zenvodor.weatherforecastv2.pages.AqiFragment
import com.zenvodor.weatherforecastv2.pages.ItemAirBindingInflater
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemAirBinding
import com.telvoria.weather.forecast.databinding.ItemPollutantBinding
import measurement.formatDate
import measurement.weekName
import measurement.tint
import measurement.week
import uibase.BindingViewHolder
import java.util.Date

internal class AqiAdapter(diffCallback: AirDataDiffCallback, private val fragment: AqiFragment, private val itemWidth: Float) :
	ListAdapter<AirData, BindingViewHolder<ItemAirBinding>>(diffCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<AirData>) {

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int,
	): BindingViewHolder<ItemAirBinding> =
		BindingViewHolder(parent, ItemAirBindingInflater)

	override fun onBindViewHolder(holder: BindingViewHolder<ItemAirBinding>, position: Int) {
		val item = getItem(position)

		holder.binding.apply {
			val viewModel = fragment.mainViewModel
			viewModel.applyBackground(root, false)
			val timeZone = viewModel.selectedCity?.timeZone ?: ""
			// epochDate is in seconds and is scaled to milliseconds for both the date text and the
			// weekday lookup. With no selected city the zone is an empty string.
			val dateText = (item.epochDate * 1000L).formatDate(viewModel.dateFormatPattern, timeZone)
			val weekText = weekName(fragment.requireActivity(), Date(item.epochDate * 1000L).week(timeZone)) + " $dateText"
			tvDate.text = weekText
			tvAirCategory.text = "${item.overallPlumeLabsIndex} - ${item.category}"

			val drawable = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.oval)?.tint(item.categoryColor.toColorInt())
			ivAir.setImageDrawable(drawable)

			// A recycled row still holds the previous item's cells, so they are cleared before the
			// new ones are added.
			llPollutant.removeAllViews()
			item.pollutants.forEach { pollutant ->
				val itemBinding = ItemPollutantBinding.inflate(LayoutInflater.from(fragment.requireActivity()), root, false)
				itemBinding.root.apply {
					// The cell is inflated against root without being attached, so root supplies
					// its layout params and the cast expects ConstraintLayout params. The width is
					// truncated, e.g. 96.8f becomes 96 px.
					layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
						width = itemWidth.toInt()
					}

					llPollutant.addView(this)
					itemBinding.title.text = pollutant.type.replace("_", ".")
					itemBinding.value.text = pollutant.plumeLabsIndex.toString()
				}
			}
		}
	}
}
