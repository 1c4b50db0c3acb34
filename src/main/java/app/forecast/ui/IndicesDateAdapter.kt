/*
 * Binds the row of dates on the life-index page. Each row shows the today label or a weekday name
 * plus the date, formatted in the selected city's zone. A marker shows on the row whose adapter
 * position equals fragment.currentPosition, and taps go to selectIndicesDate with the holder.
 */
package app.forecast.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvodor.weatherforecastv2.pages.IndicesFragment
import com.zenvodor.weatherforecastv2.pages.ItemIndicesOptInflater
import com.zenvodor.weatherforecastv2.pages.selectIndicesDate
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemIndicesOptBinding
import measurement.DateUtils
import measurement.formatDate
import measurement.weekName
import measurement.onClick
import measurement.viewScope
import measurement.week
import uibase.BindingViewHolder
import java.util.Date

/**
 * Shows one entry per day, keyed by epoch seconds. Every row is forced to the same itemWidth.
 */
internal class IndicesDateAdapter(
    diffCallback: DiffUtil.ItemCallback<Long>,
    private val fragment: IndicesFragment,
    private val itemWidth: Float,
) :
    ListAdapter<Long, BindingViewHolder<ItemIndicesOptBinding>>(diffCallback) {

    /**
     * Every row uses ItemIndicesOptBinding; viewType is ignored.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<ItemIndicesOptBinding> =
        BindingViewHolder(parent, ItemIndicesOptInflater)

    override fun onBindViewHolder(holder: BindingViewHolder<ItemIndicesOptBinding>, position: Int) {
        val indicesDate = getItem(position)
        holder.binding.apply {
            // Items are epoch seconds; times 1000 gives milliseconds, e.g. 1,700,000,000 becomes
            // 1,700,000,000,000.
            val key = indicesDate * 1000
            // The cast requires the root to be laid out directly by the RecyclerView. toInt
            // truncates, so 120.7f becomes 120 px.
            root.layoutParams = (root.layoutParams as RecyclerView.LayoutParams).apply {
                width = itemWidth.toInt()
            }

            val mainViewModel = fragment.mainViewModel
            // With no selected city the zone is an empty string, and both the today test and the
            // formatting receive it.
            val timeZone = mainViewModel.selectedCity?.timeZone ?: ""

            // A date on the same calendar day as now, in the city's zone, gets the today label.
            // Any other date gets its weekday name.
            tvWeek.text = if (DateUtils.isSameDay(key, System.currentTimeMillis(), timeZone))
                // The today label comes from the fragment's string resources, so it follows the
                // app's language.
                fragment.getString(R.string.today)
            else
                weekName(fragment.requireActivity(), Date(key).week(timeZone))

            // dateFormatPattern comes from the main view model, so all rows share one pattern.
            tvDate.text = key.formatDate(mainViewModel.dateFormatPattern, timeZone)

            // The holder's current adapter position is compared, not the bound position; while
            // updates are pending it can be NO_POSITION (-1), which then hides the marker unless
            // currentPosition is also -1.
            viewSelected.visibility = if (fragment.currentPosition == holder.bindingAdapterPosition)
                View.VISIBLE
            else
                View.INVISIBLE

            // The position is read when the click happens, not when the row is bound, so it stays
            // right after the list shifts. Both the old and the new row are rebound, so only one
            // shows the marker.
            root.onClick(fragment.viewScope()) {
                selectIndicesDate(fragment, this@IndicesDateAdapter, holder)
            }
        }
    }
}
