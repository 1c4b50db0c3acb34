/*
 * Makes the tapped option row the current page: stores its adapter position in currentPage,
 * refreshes the old and new current rows, and turns binding.pager to that page.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.recyclerview.widget.RecyclerView
import uibase.BindingViewHolder
import com.telvoria.weather.forecast.databinding.ItemDailyDetailsOptBinding

internal suspend fun DailyDetailsFragment.dailyDetailsScrollAction(
    adapter: RecyclerView.Adapter<*>,
    holder: BindingViewHolder<ItemDailyDetailsOptBinding>
) {
    val page = holder.adapterPosition
    // Read before it is overwritten so the row that loses the selection is also refreshed.
    val previousPage = currentPage
    currentPage = page
    adapter.notifyItemChanged(previousPage)
    adapter.notifyItemChanged(currentPage)
    binding.pager.setCurrentItem(currentPage)
}
