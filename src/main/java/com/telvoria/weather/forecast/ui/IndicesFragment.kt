/*
 * Shows the view model's index entries split into one page per date, with a horizontal date strip
 * above a ViewPager2 of IndicesItemFragment pages. indicesPages is the shared state that both the
 * strip's item list and the pager's item count read from. Each time new data arrives, the list is
 * regrouped and both adapters are refreshed. Tapping a date moves the pager, and a user swipe
 * moves the strip selection. The isDragging flag keeps these two paths from triggering each other.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseFragment
import com.telvoria.weather.forecast.bean.Indices
import com.telvoria.weather.forecast.databinding.FragmentIndicesBinding
import com.telvoria.weather.forecast.ui.adapter.IndicesDateAdapter
import com.telvoria.weather.forecast.ui.model.IndicesViewModel

/**
 * 生活指数, 包括生活指数日期选择, ViewPager.
 *
 */
class IndicesFragment : BaseFragment<FragmentIndicesBinding>() {

  override val layoutId: Int = R.layout.fragment_indices

  private val viewModel: IndicesViewModel by viewModels()
  private val args: IndicesFragmentArgs by navArgs()
  private var isDragging = false

  private val indicesPages = mutableListOf<MutableList<Indices>>()

  /**
   * Built lazily because resources is only usable once the fragment is attached.
   */
  private val adapter by lazy {
    IndicesDateAdapter().apply {
      weekArray = resources.getStringArray(R.array.week)
      // Clears isDragging before setting currentItem, so the onPageSelected call that this
      // programmatic change causes does not write the selection back to the strip.
      dateSelectListener = {
        isDragging = false
        binding.pager.currentItem = selectedPosition
      }
    }
  }

  override fun onStarted() {
    viewModel.indices.observe(this, Observer {
      it?.let { list ->
        // 按日期分页, 同一天的指数放在一页
        indicesPages.clear()

        var lastDateTime: String = ""

        // Only adjacent entries with the same date share a page, so dates A, A, B, A give three
        // pages: [A, A], [B], [A].
        for (indices in list) {
          if (indices.date == lastDateTime) {
            indicesPages.last().add(indices)
          } else {

            lastDateTime = indices.date
            indicesPages.add(mutableListOf(indices))
          }
        }
        // The date strip gets each page's date and the pager reads indicesPages, so both are
        // refreshed after it is rebuilt.
        adapter.setItems(indicesPages.map { it.first().EpochDateTime })
        adapter.notifyDataSetChanged()
        binding.pager.adapter?.notifyDataSetChanged()
      }
    })
    viewModel.refreshIndices(args.locationKey)
  }

  override fun initView() {
    binding.indicesList.apply {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false)
      adapter = this@IndicesFragment.adapter
    }
    binding.pager.adapter = IndicesPagerAdapter(this)
    /*
     * ViewPager2 滑动监听
     */
    binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

      override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        when (state) {
          ViewPager2.SCROLL_STATE_DRAGGING -> {
            isDragging = true
          }
          ViewPager2.SCROLL_STATE_IDLE -> {
            isDragging = false
          }
        }
      }

      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Only swipes update the strip; a change from a tap already has the strip's selection set.
        if (isDragging) {
          adapter.selectedPosition = position
          adapter.notifyDataSetChanged()
          binding.indicesList.scrollToPosition(position)
        }
      }
    })
  }

  inner class IndicesPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Reads indicesPages directly, so the count follows each regrouping once notifyDataSetChanged
     * is called.
     */
    override fun getItemCount(): Int = indicesPages.size

    override fun createFragment(position: Int): Fragment =
        IndicesItemFragment().apply {
          arguments = Bundle().apply {
            // Gives each page its own array of that date's entries under the key "ARG_PARAM1".
            putParcelableArray("ARG_PARAM1", indicesPages[position].toTypedArray())
          }
        }
  }
}
