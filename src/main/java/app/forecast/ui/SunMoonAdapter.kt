/*
 * Binds each DayItem into a sun and moon row. The row shows a date label, then sunrise, sunset and
 * daylight length from the day half, and moonrise, moonset, moon-up time and moon phase from the
 * night half. Display settings come from the fragment's sharedViewModel, and every epoch value is
 * in seconds, scaled to milliseconds. The night half's moonAge picks both the phase text and the
 * phase image.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.config.AppProviders
import app.config.weatherIcons
import app.config.moonAgeStringRes
import app.weather.DayItem
import app.weather.DiffCallbacks
import com.zenvodor.weatherforecastv2.pages.ItemSunMoonInflater
import com.zenvodor.weatherforecastv2.pages.SunMoonFragment
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemSunMoonBinding
import measurement.week
import measurement.formatDate
import measurement.formatDuration
import measurement.formatTime
import measurement.isToday
import measurement.setLottieIcon
import measurement.weekName
import uibase.BindingViewHolder
import java.util.Date

class SunMoonAdapter(
    diffCallback: DiffCallbacks.DayWeatherDiff,
    private val fragment: SunMoonFragment
) : ListAdapter<DayItem, BindingViewHolder<ItemSunMoonBinding>>(diffCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<DayItem>) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemSunMoonBinding> {
        return BindingViewHolder<ItemSunMoonBinding>(parent, ItemSunMoonInflater)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemSunMoonBinding>, position: Int) {
        val item = getItem(position)
        val u = holder.binding
        val viewModel = fragment.sharedViewModel

        // Apply background and get timezone
        viewModel.applyBackground(u.viewBg, false)
        val city = viewModel.selectedCity
        // Without a selected city, the fallback string is handed to every formatter in this row.
        val timeZone = city?.timeZone ?: ""

        // Date formatting
        val epochMillis = item.epochDate * 1000
        val isCurrentDay = epochMillis.isToday(System.currentTimeMillis(), timeZone)
        val sDate = epochMillis.formatDate(viewModel.dateFormatPattern, timeZone)
        // Today's row gets the today string, and the other rows get a weekday name.
        val lDate = if (isCurrentDay) {
            fragment.getString(R.string.today)
        } else {
            val dateInfo = Date(epochMillis).week(timeZone)
            weekName(fragment.requireContext(), dateInfo)
        }
        val dateValue = "$lDate $sDate"
        u.tvDate.text = dateValue

        // Set Lottie sunrise animation based on day icon and show sunrise/sunset/day length times
        u.lottieViewSun.setLottieIcon(viewModel.selectedIndex, item.day.icon)
        u.tvSunRise.text = Date(item.day.epochRise * 1000).formatTime(timeZone, viewModel.use24Hour)
        u.tvSunSet.text = Date(item.day.epochSet * 1000).formatTime(timeZone, viewModel.use24Hour)
        // The value is set minus rise, scaled to milliseconds. For example, a rise of 21_600 s and
        // a set of 64_800 s give 43_200_000 ms for formatDuration.
        u.tvSunTime.text = ((item.day.epochSet - item.day.epochRise) * 1000).formatDuration()

        // Set Lottie moon animation based on night icon and show moonrise/moonset/duration times and moon age name/phase
        u.lottieViewMoon.setLottieIcon(viewModel.selectedIndex, item.night.icon)
        u.tvMoonRise.text = Date(item.night.epochRise * 1000).formatTime(timeZone, viewModel.use24Hour)
        u.tvMoonSet.text = Date(item.night.epochSet * 1000).formatTime(timeZone, viewModel.use24Hour)
        // This uses the same arithmetic as tvSunTime, applied to the night half's rise and set.
        u.tvMoonTime.text = ((item.night.epochSet - item.night.epochRise) * 1000).formatDuration()
        // moonAgeStringRes maps moonAge to a string resource id.
        u.tvMoon.text = fragment.getString(moonAgeStringRes(item.night.moonAge))
        // The same moonAge is used directly as an index into AppProviders.weatherIcons, so it must
        // fall inside that list's range.
        u.ivMoon.setImageResource(AppProviders.weatherIcons[item.night.moonAge])
    }
}
