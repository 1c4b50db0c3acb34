/*
 * Lists Location search results for the city-add screen, with the row layout set by whether the
 * fragment's searchQuery is empty. An empty query gives a centred row with no margins that shows
 * only the localized name. A non-empty query adds 16dp side margins, vertical centring and the
 * longer "name, area (country)" text. Tapping any row passes its Location to cityAddSaveAction on
 * the fragment.
 */
package app.forecast.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvodor.weatherforecastv2.data.Location
import com.zenvodor.weatherforecastv2.pages.CityAddFragment
import com.zenvodor.weatherforecastv2.pages.cityAddSaveAction
import com.zenvodor.weatherforecastv2.pages.ItemSearchBindingFactory
import com.telvoria.weather.forecast.databinding.ItemSearchBinding
import app.diff.LocationDiffCallback
import util.DimenUtils
import measurement.onClick
import uibase.BindingViewHolder

class CityAddAdapter(
    diffCallback: LocationDiffCallback,
    private val fragment: CityAddFragment
) :
    ListAdapter<Location, RecyclerView.ViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val location = getItem(position)
        val itemVH = holder as BindingViewHolder<*>
        val binding = itemVH.binding as ItemSearchBinding
        // The query is read on each bind, so rows that are already shown keep their old layout
        // until they are rebound after the query changes.
        val isShort = fragment.searchQuery.isEmpty()
        with(binding) {
            tvName.apply {
                val params = layoutParams as FrameLayout.LayoutParams
                if (isShort) {
                    params.marginStart = 0
                    params.marginEnd = 0
                } else {
                    params.marginStart = DimenUtils.dp(16).toInt()
                    params.marginEnd = DimenUtils.dp(16).toInt()
                }
                // Assigning layoutParams back after editing the margins is what makes the view lay
                // itself out again with them.
                layoutParams = params
                gravity = if (isShort) Gravity.CENTER else Gravity.CENTER_VERTICAL
                text = if (fragment.searchQuery.isEmpty()) {
                    location.localizedName
                } else {
                    "${location.localizedName}, ${location.administrativeArea.localizedName} (${location.country.localizedName})"
                }
            }
            root.onClick(lifecycleScope = fragment.lifecycleScope) { fragment.cityAddSaveAction(location) }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(parent, ItemSearchBindingFactory)

    }



}
