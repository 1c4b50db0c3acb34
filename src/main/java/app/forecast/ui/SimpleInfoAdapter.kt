/*
 * Shows a display-only list of HourDetails rows, each with an image, a marquee title and a value.
 * The adapter holds no state of its own and sets no click handling.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvoria.weather.forecast.databinding.ItemDetailsBinding as ItemHourDetailsBinding
import app.weather.HourDetails
import app.weather.WeatherDiffCallbacks.HourDetailsDiff
import measurement.startMarquee
import uibase.BindingViewHolder
import com.zenvodor.weatherforecastv2.pages.DetailsBindingInflater

class SimpleInfoAdapter(diffCallback: HourDetailsDiff) : ListAdapter<HourDetails, RecyclerView.ViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val weatherItem = getItem(position)
        val itemVH = holder as BindingViewHolder<*>
        val binding = itemVH.binding as ItemHourDetailsBinding
        with(binding) {
            ivTitle.setImageResource(weatherItem.image)
            tvTitle.run {
                startMarquee()
                text = weatherItem.title
            }
            tvValue.text = weatherItem.value
        }
    }

    /**
     * viewType is ignored, so every row is inflated with the same DetailsBindingInflater layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(parent, DetailsBindingInflater)

    }
}
