/*
 * Shows a list of Indices rows, each with a comfort icon, a marquee title and category text. A
 * marker is visible only on the row whose position equals the fragment's selectedIndex. Tapping a
 * row hands the holder, this adapter and the item to the fragment's selectedIndices, so the
 * selection lives in the fragment rather than in the adapter.
 */
package app.forecast.ui

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvodor.weatherforecastv2.data.Indices
import app.config.comfortIconForIndex
import com.telvoria.weather.forecast.databinding.ItemIndicesDetailsBinding as ItemAqiIndicesBinding
import app.diff.IndicesDiffCallback
import measurement.startMarquee
import measurement.onClick
import uibase.BindingViewHolder

class AqiIndicesAdapter(
    diffCallback: IndicesDiffCallback,
    private val aqiFragment: IndicesItemFragment
) : ListAdapter<Indices, RecyclerView.ViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val indices = getItem(position)
        val itemVH = holder as BindingViewHolder<*>
        val binding = itemVH.binding as ItemAqiIndicesBinding
        with(binding) {
            ivIcon.setImageResource(indices.comfortIconForIndex())
            tvTitle.run {
                startMarquee()
                text = indices.name
            }
            tvDesc.text = indices.category
            // Visibility is decided at bind time from the holder's current position, so the marker
            // moves only when rows are rebound after selectedIndex changes.
            viewSelected.visibility = if (aqiFragment.selectedIndex == itemVH.bindingAdapterPosition) View.VISIBLE else View.INVISIBLE
            root.onClick(lifecycleScope = aqiFragment.lifecycleScope) {
                aqiFragment.selectedIndices(itemVH, this@AqiIndicesAdapter, indices)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(parent, ItemAqiIndicesBinding::inflate)
    }



}
