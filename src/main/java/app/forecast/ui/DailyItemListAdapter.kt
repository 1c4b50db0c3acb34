/*
 * Binds DailyItem entries the same way DailyItemAdapter does, setting an icon, title and value per
 * row, but builds its rows with ItemDailyDetailsAltBindingFactory.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zenvodor.weatherforecastv2.data.day.DailyItem
import com.zenvodor.weatherforecastv2.pages.ItemDailyDetailsAltBindingFactory
import com.telvoria.weather.forecast.databinding.ItemDailyDetailsBinding as SummaryItemBinding
import diffs.DiffCallbacks
import uibase.BindingViewHolder

class DailyItemListAdapter(
    diffCallback: DiffCallbacks.ItemDiffCallback
) : ListAdapter<DailyItem, BindingViewHolder<SummaryItemBinding>>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SummaryItemBinding> {
        // Both adapters use the ItemDailyDetailsBinding type, so the alternate factory has to
        // produce that binding with icon, title and value views.
        return BindingViewHolder<SummaryItemBinding>(parent, ItemDailyDetailsAltBindingFactory)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SummaryItemBinding>, position: Int) {
        val item = getItem(position)
        val u = holder.binding
        u.icon.setImageResource(item.drawableId)
        u.title.text = item.title
        u.value.text = item.value
    }
}
