/*
 * Shows Pollutant items as equal-width cards, each titled with the pollutant type and showing its
 * plumeLabsIndex; tapping a card calls fragment.openPollutantsAfterAd. The PollutantDiffCallback
 * is cast to DiffUtil.ItemCallback<Pollutant> for ListAdapter. Because the type argument is
 * erased, that cast checks only the class. itemWidth is a fixed val, so a different width needs a
 * new adapter.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.air.PollutantDiffHolder.PollutantDiffCallback
import com.zenvodor.weatherforecastv2.data.air.Pollutant
import com.zenvodor.weatherforecastv2.pages.ItemPollutantBindingFactory
import com.zenvodor.weatherforecastv2.pages.WeatherFragment
import com.zenvodor.weatherforecastv2.pages.openPollutantsAfterAd
import com.telvoria.weather.forecast.databinding.ItemPollutantBinding
import measurement.onClick
import measurement.viewScope
import uibase.BindingViewHolder

/**
 * Adapter for pollutant items; every item is given the same fixed width.
 */
class WeatherPollutantAdapter(
    listdiff: PollutantDiffCallback,
    private val fragment: WeatherFragment,
    private val itemWidth: Float,
) : ListAdapter<Pollutant, BindingViewHolder<ItemPollutantBinding>>(@Suppress("UNCHECKED_CAST") (listdiff as androidx.recyclerview.widget.DiffUtil.ItemCallback<Pollutant>)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemPollutantBinding> {
        // The factory fixes the binding type, so holder.binding is used below without a cast.
        return BindingViewHolder(parent, ItemPollutantBindingFactory)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemPollutantBinding>, position: Int) {
        val item: Pollutant = getItem(position)
        holder.binding.run {
            // Width is reapplied on each bind because holders are recycled; toInt truncates, e.g.
            // 96.9 becomes 96.
            parentView.updateLayoutParams<RecyclerView.LayoutParams> {
                width = itemWidth.toInt()
            }
            // Underscores become dots, e.g. "PM2_5" is shown as "PM2.5".
            title.text = item.type.replace("_", ".")
            value.text = item.plumeLabsIndex.toString()
            // The lifecycle binding is made again on every bind, including for recycled rows.
            root.onClick(fragment.viewScope()) { fragment.openPollutantsAfterAd() }
        }
    }
}
