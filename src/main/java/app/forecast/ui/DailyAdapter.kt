/*
 * Binds each DayItem of the daily forecast list into an ItemDailyBinding row, reading the time
 * zone, clock format, temperature and wind units and date pattern from the fragment's
 * mainViewModel on every bind. Epoch values are stored in seconds and multiplied by 1000 before
 * formatting. The row's detail block shows either the day or the night half of the item, depending
 * on whether the item is today and whether sunset has passed. Tapping a row hands the holder and
 * the fragment to dailyListSelectAction.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.config.selectForecastPeriod
import app.weather.DayItem
import app.weather.DiffCallbacks
import com.zenvodor.weatherforecastv2.pages.DailyFragment
import com.zenvodor.weatherforecastv2.pages.dailyListSelectAction
import com.zenvodor.weatherforecastv2.pages.ItemDailyBindingFactory
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemDailyBinding as DailyItemBinding
import measurement.week
import measurement.formatDate
import measurement.formatTemperature
import measurement.formatTime
import measurement.formatWind
import measurement.isToday
import measurement.setLottieIcon
import measurement.onClick
import measurement.viewScope
import measurement.weekName
import uibase.BindingViewHolder
import java.util.Date

/**
 * The supplied DayItemDiff is cast to an item callback for DayItem and does all of the list
 * diffing.
 */
class DailyAdapter(
    diffCallback: DiffCallbacks.DayItemDiff,
    private val fragment: DailyFragment
) : ListAdapter<DayItem, BindingViewHolder<DailyItemBinding>>(diffCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<DayItem>) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<DailyItemBinding> {
        return BindingViewHolder<DailyItemBinding>(parent, ItemDailyBindingFactory)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<DailyItemBinding>, position: Int) {
        val item = getItem(position)
        val u = holder.binding
        val viewModel = fragment.mainViewModel
        // The background is reapplied on every bind, with the flag set to true, while
        // SunMoonAdapter passes false.
        viewModel.applyBackground(u.viewBg, true)

        val city = viewModel.selectedCity
        // When no city is selected, the fallback string goes to every formatter below, so all rows
        // use the same zone.
        val timeZone = city?.timeZone ?: ""
        // For example, an epochDate of 1_700_000_000 seconds becomes 1_700_000_000_000 ms, the
        // unit that Date and isToday take.
        val epochMillis = item.epochDate * 1000
        // The first value picks the Lottie icon and the second is shown as a percentage, so 40
        // becomes "40%".
        val (stringResId, actualValue) = item.selectForecastPeriod(timeZone)

        // 1. Bind Lottie icon and probability
        u.lottieView.setLottieIcon(viewModel.selectedIndex, stringResId)
        u.tvPrecipitationValue.text = "${actualValue}%"

        u.tvSunriseValue.text = Date(item.day.epochRise * 1000).formatTime(timeZone, viewModel.use24Hour)
        u.tvSunsetValue.text = Date(item.day.epochSet * 1000).formatTime(timeZone, viewModel.use24Hour)
        u.tvUvIndexValue.text = item.uvIndexText

        // formatted Temperatures
        val dayTempValue = item.day.temperature.formatTemperature(viewModel.temperatureCelsius)
        val nightTempValue = item.night.temperature.formatTemperature(viewModel.temperatureCelsius)
        // The day value comes first and the night value second, joined by a slash.
        val temperatureText = "$dayTempValue / $nightTempValue"

        u.tvMaxMin.text = temperatureText

        // Whether this item is today
        val currentTimeMillis = System.currentTimeMillis()
        // The time is read once, so the today test and the sunset comparison below use the same
        // instant.
        val isCurrentDay = epochMillis.isToday(currentTimeMillis, timeZone)

        // 2. Bind Date Text
        val sDate = epochMillis.formatDate(viewModel.dateFormatPattern, timeZone)

        val lDate = if (isCurrentDay) {
            fragment.getString(R.string.today)
        } else {
            val dateInfo = Date(epochMillis).week(timeZone)
            weekName(fragment.requireContext(), dateInfo)
        }

        // The weekday name, or the today string, is placed before the formatted date.
        val dateValue = "$lDate $sDate"
        u.tvDate.text = dateValue

        // 3. Bind Forecast/Temp Details
        val day = if (isCurrentDay) {
            // It's today: show the Day weather until sunset, then the Night weather
            if (currentTimeMillis < item.day.epochSet * 1000) item.day else item.night
        } else {
            // Other days: show the Night weather
            item.night
        }

        // Every detail field from here on comes from the half chosen above. With an epochSet of
        // 64_800 s, today's row shows day values while the clock is below 64_800_000 ms and night
        // values after it.
        u.tvRealTempValue.text = day.realFeelTemperature.formatTemperature(viewModel.temperatureCelsius)
        u.tvPhrase.text = day.longPhrase
        u.tvWindDescription.text = day.windDirection
        u.tvWindSpeed.text = day.windSpeed.formatWind(viewModel.windMetric)

        // The holder itself is passed, not the bound position, together with the fragment.
        u.root.onClick(fragment.viewScope()) { dailyListSelectAction(holder, fragment) }
    }
}
