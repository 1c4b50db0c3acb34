/*
 * Binds wind forecast rows for the city the owning WeatherFragment shows, taking units, clock
 * format, date pattern and wind range from its settingsViewModel. Each row gets a time label, a
 * formatted speed, direction text, an arrow rotated to the wind degrees and a bar scaled to the
 * city's wind range.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.weather.WindItem
import app.weather.WeatherDiffCallbacks.WindItemCallback
import com.zenvodor.weatherforecastv2.pages.ItemWindBindingFactory
import com.zenvodor.weatherforecastv2.pages.WeatherFragment
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemWindBinding
import measurement.formatDate
import measurement.formatDateWithTime
import measurement.formatWind
import measurement.isToday
import measurement.isTomorrow
import uibase.BindingViewHolder
import java.util.Date

/**
 * Adapter for the wind items of the city shown in [WeatherFragment].
 */
class WindAdapter(
    windDiff: WindItemCallback,
    private val fragment: WeatherFragment,
) : ListAdapter<WindItem, BindingViewHolder<ItemWindBinding>>(windDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemWindBinding> {
        return BindingViewHolder(parent, ItemWindBindingFactory)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemWindBinding>, position: Int) {
        val windItem = getItem(position)
        with(fragment) {
            // The city is looked up by the fragment's position, so that index must be valid in
            // cities when binding runs.
            val city = settingsViewModel.cities[fragment.position]
            val cityTimezone = city.timeZone
            // epochDateTime is in seconds, and multiplying by 1000 gives milliseconds, so
            // 1700000000 becomes 1700000000000.
            val time = windItem.epochDateTime.times(1000)
            val currentTime = System.currentTimeMillis()

            // Today and tomorrow are judged against the current time in the city's time zone, not
            // the device's. Other days use the user's date pattern.
            val dateString = when {
                time.isToday(currentTime, cityTimezone) -> getString(R.string.today)
                time.isTomorrow(currentTime, cityTimezone) -> getString(R.string.tomorrow)
                else -> time.formatDate(settingsViewModel.dateFormatPattern, cityTimezone)
            }

            with(holder.binding) {
                tvTime.text = (if (settingsViewModel.isHourlyWind) Date(time).formatDateWithTime(
                    cityTimezone, settingsViewModel.use24Hour
                ) else dateString)
                tvSpeed.text = windItem.windSpeed.formatWind(settingsViewModel.windMetric)
                tvDirection.text = windItem.windDirection
                ivDegrees.rotation = windItem.windDegrees.toFloat()

                val (maxW, minW) = Pair(city.maxWindSpeed, city.minWindSpeed)
                // The range is only applied when the maximum is not below the minimum
                progress.apply {
                    // For example, max 10 and min 2 set the range to 2..10 with a current value of
                    // 6. If max were 1 and min 2, the bar would keep whatever values the recycled
                    // holder had before.
                    if (!(maxW < minW)) {
                        maxValue = maxW
                        minValue = minW
                        currentValue = windItem.windSpeed
                    }
                }
                progress.invalidate()
            }
        }
    }
}
