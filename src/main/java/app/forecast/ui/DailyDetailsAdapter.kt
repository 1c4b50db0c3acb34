/*
 * Binds DayItems into the compact rows of the daily details screen. Each row shows a Lottie icon,
 * an optional precipitation probability, a weekday or today label and a date. The probability and
 * its type icon appear only when the value is above zero. A selection marker marks the row whose
 * position equals fragment.currentPage, and tapping a row passes the holder to the fragment's
 * dailyDetailsScrollAction.
 */
package app.forecast.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.config.selectForecastPeriod
import app.weather.DayItem
import app.weather.DiffCallbacks
import com.zenvodor.weatherforecastv2.pages.DailyDetailsFragment
import com.zenvodor.weatherforecastv2.pages.dailyDetailsScrollAction
import com.zenvodor.weatherforecastv2.pages.ItemDailyDetailsOptBindingFactory
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemDailyDetailsOptBinding as DailyDetailsItemBinding
import measurement.week
import measurement.formatDate
import measurement.isToday
import measurement.setLottieIcon
import measurement.onClick
import measurement.viewScope
import measurement.weekName
import uibase.BindingViewHolder
import java.util.Date

class DailyDetailsAdapter(
    diffCallback: DiffCallbacks.PrecipitationDiff,
    private val fragment: DailyDetailsFragment
) : ListAdapter<DayItem, BindingViewHolder<DailyDetailsItemBinding>>(diffCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<DayItem>) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<DailyDetailsItemBinding> {
        return BindingViewHolder<DailyDetailsItemBinding>(parent, ItemDailyDetailsOptBindingFactory)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<DailyDetailsItemBinding>, position: Int) {
        val item = getItem(position)
        val u = holder.binding

        val selectedItem = fragment.mainViewModel.selectedCity
        val timeZone = selectedItem?.timeZone ?: ""

        // Here the result is split into three parts: the key for the Lottie icon, a percentage,
        // and a drawable for the probability type.
        val (targetValue , actualValue, actualIcon) = item.selectForecastPeriod(timeZone)

        u.lottieView.setLottieIcon(fragment.mainViewModel.selectedIndex, targetValue)
        // INVISIBLE keeps the space these views take up, so rows stay aligned. For 0, both views
        // are hidden and are not rewritten. For 40, they show "40%" and the type icon.
        u.tvProbability.visibility = if (actualValue > 0) View.VISIBLE else View.INVISIBLE
        u.ivType.visibility = if (actualValue > 0) View.VISIBLE else View.INVISIBLE
        if (actualValue > 0) {
            u.tvProbability.text = "${actualValue}%"
            u.ivType.setImageResource(actualIcon)
        }

        val epochMillis = item.epochDate * 1000
        val isCurrentDay = epochMillis.isToday(System.currentTimeMillis(), timeZone)
        val date = if (isCurrentDay) {
            fragment.getString(R.string.today)
        } else {
            val dateInfo = Date(epochMillis).week(timeZone)
            weekName(fragment.requireContext(), dateInfo)
        }
        // Today's row gets the today string, and other rows get a weekday name built from week and
        // weekName.
        u.tvWeek.text = date

        val value = epochMillis.formatDate(fragment.mainViewModel.dateFormatPattern, timeZone)
        u.tvDate.text = value
        // The marker only changes when a row is rebound, so after currentPage changes the affected
        // rows must be notified for the highlight to move.
        u.viewSelected.visibility =
            if (fragment.currentPage == holder.bindingAdapterPosition) View.VISIBLE else View.INVISIBLE
        u.root.onClick(fragment.viewScope()) { fragment.dailyDetailsScrollAction(this, holder) }
    }
}
