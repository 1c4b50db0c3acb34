/*
 * Moves the indices page's date selection to the tapped row and turns the pager to match. For
 * example, tapping row 3 after row 1 rebinds rows 1 and 3 and shows page 3. Tapping the row that
 * is already selected rebinds it twice.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.recyclerview.widget.ListAdapter
import com.telvoria.weather.forecast.databinding.ItemIndicesOptBinding
import uibase.BindingViewHolder

internal suspend fun selectIndicesDate(indicesFragment: IndicesFragment, adapter: ListAdapter<Long, BindingViewHolder<ItemIndicesOptBinding>>, holder: BindingViewHolder<ItemIndicesOptBinding>) {
    indicesFragment.apply {
        val previousPosition = currentPosition
        // The old position is kept so both the previous and the new row get rebound, and the pager
        // follows the new selection.
        currentPosition = holder.bindingAdapterPosition
        adapter.notifyItemChanged(previousPosition)
        adapter.notifyItemChanged(currentPosition)
        binding.pager.currentItem = currentPosition
    }
}
