/*
 * Shows one day's comfort indices as a three-column grid, with a header for the highlighted cell.
 * The day comes from the "ARG_PARAM1" argument, and its list is looked up in the activity-scoped
 * IndicesViewModel. That view model must be filled before setupViews runs, or nothing is
 * submitted.
 */
package app.forecast.ui

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingFragment
import app.config.comfortIconForIndex
import app.diff.IndicesDiffCallback
import app.weather.viewmodel.IndicesViewModel
import com.zenvodor.weatherforecastv2.data.Indices
import com.telvoria.weather.forecast.databinding.FragmentIndicesItemBinding
import java.util.ArrayList

class IndicesItemFragment : BindingFragment<FragmentIndicesItemBinding>(FragmentIndicesItemBinding::inflate) {
	/**
	 * With no arguments or no such key the date falls back to 0L, so nothing is shown unless
	 * indicesByDate has that key.
	 */
	private val dateArg by lazy { arguments?.getLong("ARG_PARAM1") ?: 0L }
	private val viewModel by activityViewModels<IndicesViewModel>()
	internal var selectedIndex = DEFAULT_SELECTED_INDEX
	private val indicesAdapter by lazy { AqiIndicesAdapter(IndicesDiffCallback, this) }

	override fun setupViews() {
		binding.apply {
			viewBg.setBackgroundResource(viewModel.backgroundRes)

			recyclerView.apply {
				setHasFixedSize(true)
				layoutManager = GridLayoutManager(requireActivity(), 3)
				adapter = indicesAdapter
			}

			if (viewModel.indicesByDate.isNotEmpty()) {
				val indices = viewModel.indicesByDate[dateArg]

				if (indices != null) {
					// Only the indices with these IDs are shown in the grid
					val shownIndices = ArrayList<Indices>()
					val shownIds = arrayOf(-3, 1, 13, 6, 3, 4, 10, 15, 25, 12, 9, 24)
					// Filtering keeps the order of the day's list, not the order of shownIds.
					indices.forEach { item ->
						if (shownIds.contains(item.ID)) {
							shownIndices.add(item)
						}
					}
					indicesAdapter.submitList(shownIndices)
					// The header describes the highlighted cell of the grid.
					val selected = shownIndices.getOrNull(selectedIndex) ?: return@apply
					ivIcon.setImageResource(selected.comfortIconForIndex())
					tvTitle.text = selected.category
					tvText.text = selected.text
				}
			}
		}
	}

	companion object {
		internal const val DEFAULT_SELECTED_INDEX = 0
	}
}
