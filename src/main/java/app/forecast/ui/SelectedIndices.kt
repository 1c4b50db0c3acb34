/*
 * Handles a tap on a row of IndicesItemFragment's list. The fragment's selectedIndex moves to the
 * tapped row, the adapter binds the old and new rows again, and the header views show the tapped
 * item.
 */
package app.forecast.ui

import androidx.recyclerview.widget.RecyclerView
import app.config.comfortIconForIndex
import com.zenvodor.weatherforecastv2.data.Indices
import com.telvoria.weather.forecast.databinding.ItemIndicesDetailsBinding
import uibase.BindingViewHolder

/**
 * Moves the selection to the clicked row and rebinds both the old and new rows. It then shows the
 * item's icon, category and text in the header.
 */
internal suspend fun IndicesItemFragment.selectedIndices(
	holder: RecyclerView.ViewHolder,
	indicesAdapter: RecyclerView.Adapter<*>,
	item: Indices,
) {
	// Saved before the overwrite below. Tapping the row that is already selected sends the same
	// position twice.
	val oldSelected = selectedIndex
	// The position is read at call time, so it reflects any shifts in the list since the row was
	// bound.
	selectedIndex = holder.bindingAdapterPosition
	indicesAdapter.notifyItemChanged(oldSelected)
	indicesAdapter.notifyItemChanged(selectedIndex)

	binding.apply {
		ivIcon.setImageResource(item.comfortIconForIndex())
		tvTitle.text = item.category
		tvText.text = item.text
	}
}
