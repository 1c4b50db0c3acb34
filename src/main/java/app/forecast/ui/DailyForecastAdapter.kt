/*
 * Binds one row per DayItem for the city at the fragment's position in settingsViewModel.cities,
 * and every date check runs in that city's time zone. Each row gets a relative day label or a
 * weekday name, an icon and precipitation chance from selectForecastPeriod, a date, and day and
 * night temperatures. It also gets a range bar that tempView draws against the weather view
 * model's overall maximum and minimum. Past days are faded, and tapping a row opens the daily
 * details screen through ForecastClickListener.
 */
package app.forecast.ui

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvodor.weatherforecastv2.pages.DailyPolylineBindingInflater
import com.zenvodor.weatherforecastv2.pages.WeatherFragment
import com.telvoria.weather.forecast.R
import app.config.selectForecastPeriod
import com.telvoria.weather.forecast.databinding.ItemDailyPolylineBinding as ItemDailyForecastBinding
import app.weather.DayItem
import app.weather.DiffCallbacks.DayItemDiff
import measurement.setGone
import measurement.formatDate
import measurement.weekName
import measurement.formatTemperature
import measurement.isToday
import measurement.isTomorrow
import measurement.isYesterdayDate
import measurement.setLottieIcon
import measurement.convertTemp
import measurement.week
import uibase.BindingViewHolder
import java.util.Date

class DailyForecastAdapter(diffCallback: DayItemDiff, private val weatherFragment: WeatherFragment) :
    ListAdapter<DayItem, RecyclerView.ViewHolder>(@Suppress("UNCHECKED_CAST") (diffCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<DayItem>)) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dayItem = getItem(position)
        val itemVH = holder as BindingViewHolder<*>
        val binding = itemVH.binding as ItemDailyForecastBinding
        with(binding) {
            val city = weatherFragment.settingsViewModel.cities[weatherFragment.position]
            val timeZone = city.timeZone
            // epochDate is in seconds; multiplying by 1000 gives the milliseconds that the date
            // helpers and Date expect, e.g. 1700000000 becomes 1700000000000.
            val date = dayItem.epochDate * 1000
            val currentTimeMillis = System.currentTimeMillis()
            // The checks run in the order yesterday, today, tomorrow, so only dates outside those
            // three fall back to the weekday name.
            var dateStr = if (date.isYesterdayDate(currentTimeMillis, timeZone)) {
                // Marks the item so that it is drawn faded
                dayItem.isYesterday = true
                weatherFragment.getString(R.string.yesterday)
            } else if (date.isToday(currentTimeMillis, timeZone)) {
                weatherFragment.getString(R.string.today)
            } else
                if (date.isTomorrow(currentTimeMillis, timeZone))
                    weatherFragment.getString(
                        R.string.tomorrow
                    ) else
                    weekName(weatherFragment.requireActivity(), Date(date).week(timeZone))
            // This method only ever sets isYesterday to true and never clears it, so once the flag
            // is set the row is drawn at 0.65 alpha on later binds.
            val alpha = if (dayItem.isYesterday) 0.65F else 1F
            listOf(
                tvWeek,
                tvDate,
                lottieView,
                tvMax,
                tvMin,
                tempView,
                tvProbability,
                ivType,
                line,
            ).forEach { view ->
                view.alpha = alpha
            }
            tvWeek.text = dateStr
            val (icon, precip, precipIcon) = dayItem.selectForecastPeriod(timeZone)
            lottieView.setLottieIcon(weatherFragment.settingsViewModel.iconStyle, icon)
            // Both the chance and the icon resource id must be above zero, e.g. 40 and a valid
            // drawable show "40%". Otherwise the text and icon are both hidden.
            if (precip > 0 && precipIcon > 0) {
                tvProbability.visibility = View.VISIBLE
                ivType.visibility = View.VISIBLE
                tvProbability.text = "${precip}%"
                ivType.setImageResource(precipIcon)
            } else {
                tvProbability.setGone(true)
                ivType.setGone(true)
            }
            tvDate.text =
                (dayItem.epochDate * 1000).formatDate(weatherFragment.settingsViewModel.dateFormat, timeZone)
            tvMax.text = dayItem.day.temperature.formatTemperature(weatherFragment.settingsViewModel.temperatureCelsius)
            tvMin.text = dayItem.night.temperature.formatTemperature(
                weatherFragment.settingsViewModel.temperatureCelsius
            )
            // Only the row at position itemCount - 1 counts as last, e.g. the seventh row of
            // seven, and it drops its divider line.
            val isLastItem = itemVH.bindingAdapterPosition == itemCount - 1
            line.setGone(isLastItem)
            // The arguments are the overall maximum and minimum, then the day, night and current
            // temperatures. A missing current temperature falls back to 0.0. The today flag comes
            // from comparing the label with the "today" string.
            tempView.setRangeAndValue(
                weatherFragment.weatherViewModel.maxTemp,
                weatherFragment.weatherViewModel.minTemp,
                dayItem.day.temperature.convertTemp(true),
                dayItem.night.temperature.convertTemp(true),
                (city.weather.temperature ?: 0.0).convertTemp(true),
                dateStr == weatherFragment.getString(R.string.today)
            )
            // Both paints are reconfigured on every bind from the view's own colour and size
            // fields, and invalidate() then requests a redraw with them.
            with(tempView.pointPaint) {
                color = tempView.pointColor
                style = Paint.Style.FILL
                strokeWidth = tempView.barHeight
                strokeCap = Paint.Cap.ROUND
            }
            with(tempView.linePaint) {
                color = tempView.progressColor
                style = Paint.Style.STROKE
                strokeWidth = tempView.lineWidth
            }
            tempView.invalidate()
            // A new listener is created on each bind, and the same holder is passed for both of
            // its holder arguments.
            itemVH.itemView.setOnClickListener(ForecastClickListener(itemVH, weatherFragment, itemVH))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(parent, inflate = DailyPolylineBindingInflater)

    }
}
