/*
 * Shows weather indices as a horizontal strip of dates above a swipeable pager that has one page
 * per date. loadData groups the fetched indices by date, stores the groups in IndicesViewModel and
 * submits the dates to the strip adapter. The pager's item count and page dates both come from
 * that adapter's currentList, so the strip and the pager always share one date list. A page-change
 * callback keeps the strip in step when the user swipes.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BindingFragment
import com.telvoria.weather.forecast.databinding.IndicesFragmentBinding
import display.screenWidth
import recycler.DiffCallback
import app.forecast.ui.IndicesDateAdapter
import app.forecast.ui.IndicesItemFragment
import util.DimenUtils
import measurement.applyInsets
import measurement.setGone
import app.weather.viewmodel.FetchIndicesJob
import app.weather.viewmodel.IndicesViewModel
import app.weather.viewmodel.MainViewModel

class IndicesFragment :
    BindingFragment<IndicesFragmentBinding>(IndicesFragmentBinding::inflate) {

  /**
   * The selected date's index, which onPageSelected updates. The fragment itself is passed to the
   * strip adapter.
   */
  var currentPosition = DEFAULT_INDEX
  /**
   * Set to true by a drag and reset to false only at idle, so a settling fling still counts as a
   * user swipe.
   */
  private var isUserScrolling = false

  val mainViewModel by activityViewModels<MainViewModel>()
  private val indicesViewModel by activityViewModels<IndicesViewModel>()

  private val adapter by lazy {
    // The strip shows five columns across the screen minus 24 dp. For example, if the screen is
    // 1080 px wide and dp(24) gives 72, then (1080 - 72) / 5 = 201 px, with integer division.
    val columnWidth = (screenWidth(requireContext()) - DimenUtils.dp(24)) / 5
    IndicesDateAdapter(DiffCallback, this, columnWidth)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with the registration in setupViews, which runs each time a view is created.
    binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
  }

  override fun loadData() {
    mainViewModel.selectedCity?.also {
      indicesViewModel.indicesLiveData.observe(this) { data ->
        when (data.state) {
          0 -> {
            // Only state 0 carries data. State 2 only toggles the loading view, and any other
            // state is ignored.
            data.data?.let { list ->
              // One page per day, keyed by its date
              val indices = list.groupBy { it.epochDateTime }
              // groupBy keeps keys in the order they first appear, so pages follow the order of
              // the list.
              val items = indices.keys.toList()

              indicesViewModel.indicesByDate = indices
              // The pager is refreshed only after the diff is committed, so its getItemCount sees
              // the new list.
              adapter.submitList(items) { binding.pager.adapter?.notifyDataSetChanged() }
            }
          }

          2 -> {
            binding.loadingView.root.setGone(!data.showsLoading)
          }
        }
      }
      indicesViewModel.launch(
          FetchIndicesJob(it.key, null),
          indicesViewModel.indicesLiveData
      )
    }
  }

  override fun setupToolbar() {
    setupToolbar(binding.toolbar)
    binding.toolbar.applyInsets { }
  }

  override fun setupViews() {
    with(binding) {

      indicesViewModel.backgroundRes = mainViewModel
          .applyBackground(binding.recyclerView, false)

      val linearLayoutManager = LinearLayoutManager(
          requireContext(),
          LinearLayoutManager.HORIZONTAL,
          false
      )
      recyclerView.layoutManager = linearLayoutManager
      recyclerView.adapter = adapter

      val pagerAdapter = PagerAdapter(this@IndicesFragment)
      pager.adapter = pagerAdapter
      pager.registerOnPageChangeCallback(pageChangeCallback)
    }
  }

  private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
      when (state) {
        ViewPager2.SCROLL_STATE_IDLE -> {
          isUserScrolling = false
        }

        ViewPager2.SCROLL_STATE_DRAGGING -> {
          isUserScrolling = true
        }
      }
    }

    override fun onPageSelected(position: Int) {
      // Keep the date list in step with pages the user swiped to
      if (isUserScrolling) {
        // Both rows are refreshed so the old highlight clears. If the position is unchanged, the
        // same row is refreshed twice.
        binding.recyclerView.scrollToPosition(position)

        adapter.apply {
          val previousPosition = currentPosition
          currentPosition = position
          notifyItemChanged(previousPosition)
          notifyItemChanged(currentPosition)
        }
      }
    }
  }

  inner class PagerAdapter(
    fragment: Fragment
  ) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = adapter.currentList.size

    override fun createFragment(position: Int): Fragment {
      val date = adapter.currentList[position]
      return IndicesItemFragment().apply {
        arguments = Bundle().apply {
          // Each page gets its date as an epoch value under this key.
          putLong("ARG_PARAM1", date)
        }
      }
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
