/*
 * Shows a list of DailyItem entries, each as an icon, a title and a value, in rows built by
 * ItemDailyDetailsBindingFactory, with diffing done by the given ItemDiffCallback.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zenvodor.weatherforecastv2.data.day.DailyItem
import com.zenvodor.weatherforecastv2.pages.ItemDailyDetailsBindingFactory
import com.telvoria.weather.forecast.databinding.ItemDailyDetailsBinding as SummaryItemBinding
import diffs.DiffCallbacks
import uibase.BindingViewHolder

class DailyItemAdapter(
    diffCallback: DiffCallbacks.ItemDiffCallback
) : ListAdapter<DailyItem, BindingViewHolder<SummaryItemBinding>>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SummaryItemBinding> {
        return BindingViewHolder<SummaryItemBinding>(parent, ItemDailyDetailsBindingFactory)
    }

    /**
     * Each bind sets all three views, so a recycled row keeps nothing from its previous item.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<SummaryItemBinding>, position: Int) {
        val item = getItem(position)
        val u = holder.binding
        u.icon.setImageResource(item.drawableId)
        u.title.text = item.title
        u.value.text = item.value
    }
}
