package com.zenvodor.weatherforecastv2.pages

import androidx.recyclerview.widget.ListAdapter
import com.telvoria.weather.forecast.databinding.ItemIndicesOptBinding
import uibase.BindingViewHolder

internal suspend fun IndicesOptSelectCoroutine(indicesFragment: IndicesFragment, adapter: ListAdapter<Long, BindingViewHolder<ItemIndicesOptBinding>>, holder: BindingViewHolder<ItemIndicesOptBinding>) {
    indicesFragment.apply {
        val tempPosition = currentPosition
        // The old position is kept so both the previous and the new row get rebound, and the pager
        // follows the new selection.
        currentPosition = holder.bindingAdapterPosition
        adapter.notifyItemChanged(tempPosition)
        adapter.notifyItemChanged(currentPosition)
        binding.pager.currentItem = currentPosition
    }
}
