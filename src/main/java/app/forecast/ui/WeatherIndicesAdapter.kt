/*
 * Shows Indices items as rows, each with an icon from comfortIconForIndex, a marquee title holding
 * the name, and the category as the value. ListAdapter compares lists with the given
 * IndicesDiffCallback, so new data arrives through submitList and only changed rows are bound
 * again. onCreateViewHolder always builds a BindingViewHolder with ItemIndicesBindingInflater, and
 * onBindViewHolder depends on that when it casts the holder and its binding.
 */
package app.forecast.ui

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvodor.weatherforecastv2.data.Indices
import com.zenvodor.weatherforecastv2.pages.IndicesNavigationAction
import com.zenvodor.weatherforecastv2.pages.ItemIndicesBindingInflater
import com.zenvodor.weatherforecastv2.pages.WeatherFragment
import app.config.comfortIconForIndex
import com.telvoria.weather.forecast.databinding.ItemIndicesBinding
import app.diff.IndicesDiffCallback
import measurement.startMarquee
import measurement.onClick
import uibase.BindingViewHolder

class WeatherIndicesAdapter(
    diffCallback: IndicesDiffCallback,
    private val weatherFragment: WeatherFragment,

    ) : ListAdapter<Indices, RecyclerView.ViewHolder>(diffCallback) {


    /**
     * Unlike AqiIndicesAdapter, these rows keep no selection. Every row gets the same
     * IndicesNavigationAction, built from the fragment and null rather than the row's item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val indices = getItem(position)
        // Both casts throw ClassCastException if a holder or binding of another type ever reaches
        // this adapter.
        val itemVH = holder as BindingViewHolder<*>
        val binding = itemVH.binding as ItemIndicesBinding
        with(binding) {
            ivTitle.setImageResource(indices.comfortIconForIndex())

            tvTitle.run {
                startMarquee()
                text = indices.name
            }
            tvValue.text = indices.category
            // The action is bound to the fragment's lifecycleScope, so it follows the fragment's
            // lifecycle.
            root.onClick(lifecycleScope = weatherFragment.lifecycleScope,
                block = IndicesNavigationAction(weatherFragment))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(parent, inflate = ItemIndicesBindingInflater)

    }



}
