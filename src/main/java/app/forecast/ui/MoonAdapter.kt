/*
 * Binds the moon-phase row of the weather page. Each day shows the today label or its date in the
 * current city's zone, plus the phase name and icon chosen by moonAge. A tap opens the sun and
 * moon page through openSunMoonAfterAd.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config.AppProviders
import app.config.weatherIcons
import app.config.moonAgeStringRes
import app.weather.DayWeather
import app.weather.DiffCallbacks.MoonDiff
import com.zenvodor.weatherforecastv2.pages.ItemMoonBindingInflater
import com.zenvodor.weatherforecastv2.pages.WeatherFragment
import com.zenvodor.weatherforecastv2.pages.openSunMoonAfterAd
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemMoonBinding
import measurement.onClick
import measurement.formatDate
import measurement.viewScope
import uibase.BindingViewHolder

/**
 * Horizontal list adapter of [WeatherFragment]; every item is given the same fixed width.
 */
class MoonAdapter(
    moonDiff: MoonDiff,
    private val fragment: WeatherFragment,
    private val itemWidth: Float,
) : ListAdapter<DayWeather, BindingViewHolder<ItemMoonBinding>>(@Suppress("UNCHECKED_CAST") (moonDiff as androidx.recyclerview.widget.DiffUtil.ItemCallback<DayWeather>)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemMoonBinding> {
        return BindingViewHolder(parent, ItemMoonBindingInflater)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMoonBinding>, position: Int) {
        val dayWeather = getItem(position)
        holder.binding.run {
            // Width is reapplied on every bind so a recycled holder always gets itemWidth; toInt
            // truncates, e.g. 120.7 becomes 120.
            parentView.updateLayoutParams<RecyclerView.LayoutParams> {
                width = itemWidth.toInt()
            }
            // with(fragment) makes settingsViewModel, getString and viewScope below resolve on the
            // fragment.
            with(fragment) {
                // fragment.position must be a valid index into cities, or this bind throws.
                val cityTimezone = settingsViewModel.cities[fragment.position].timeZone
                // The first item gets the today label, which replaces the formatted date.
                tvDate.text = if (holder.bindingAdapterPosition == 0) {
                    // The test uses bindingAdapterPosition, which is NO_POSITION (-1) while an
                    // update is pending; in that case the date is shown.
                    getString(R.string.today)
                } else {
                    // epochDate is scaled by 1000 before formatting, e.g. 86400 becomes 86400000.
                    dayWeather.epochDate
                        .times(1000)
                        .formatDate(settingsViewModel.dateFormatPattern, cityTimezone)
                }

                // moonAge selects both the text label and the icon.
                val res = getString(moonAgeStringRes(dayWeather.moonAge))
                tvTitle.text = res
                // moonAgeStringRes accepts any age, but moonAge must be 0-30 here, because
                // weatherIcons has 31 entries and a larger or negative age throws.
                ivMoon.setImageResource(
                    AppProviders.weatherIcons[dayWeather.moonAge]
                )
                // The click is registered with the fragment's viewScope() and passes the holder,
                // not dayWeather.
                root.onClick(viewScope()) { openSunMoonAfterAd(holder) }
            }
        }
    }
}
