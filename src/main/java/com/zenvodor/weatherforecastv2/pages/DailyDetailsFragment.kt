/*
 * Shows one city's daily forecast as a horizontal strip of days above a ViewPager2 with one page
 * per day, and keeps the two in step. observeDetails collects the selected city's day data and
 * attaches each day's daytime and night entries. It drops a leading day that is not today and
 * picks the starting page. Once the strip's list is submitted, the pager is refreshed and moved to
 * that page. The pager adapter reads its items from the strip adapter's currentList, so the pager
 * always follows the strip's contents.
 */
package com.zenvodor.weatherforecastv2.pages

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.ui.collectIn
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.forecast.ui.DailyDetailsAdapter
import app.forecast.ui.DailyDetailsArgs
import app.weather.DayItem
import app.weather.DiffCallbacks
import app.weather.viewmodel.MainViewModel
import app.weather.viewmodel.SavedCitiesViewModel
import base.BindingFragment
import com.telvoria.weather.forecast.databinding.ItemDailyDetailsOptBinding as DailyDetailsItemBinding
import com.telvoria.weather.forecast.databinding.FragmentDailyDetailsBinding
import measurement.DateUtils
import measurement.viewScope
import measurement.applyInsets
import uibase.BindingViewHolder

class DailyDetailsFragment :
    BindingFragment<FragmentDailyDetailsBinding>(FragmentDailyDetailsBinding::inflate) {


    /**
     * Scoped to the activity, so the city selected on other screens is visible here.
     */
    val mainViewModel: MainViewModel
            by activityViewModels()

    private val weatherViewModel: SavedCitiesViewModel
            by viewModels()

    private val args: DailyDetailsArgs by navArgs()

    private val optAdapter: ListAdapter<DayItem, BindingViewHolder<DailyDetailsItemBinding>> by lazy {
        DailyDetailsAdapter(
            DiffCallbacks.precipitationDiff,
            this
        )
    }

    /**
     * Only true while the user drags the pager; it tells user swipes apart from programmatic page
     * changes.
     */
    private var isUserScrolling = false
    var currentPage = INITIAL_INDEX // Biến theo dõi ViewPager2

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> isUserScrolling = true  // Bắt đầu scroll
                ViewPager2.SCROLL_STATE_IDLE -> isUserScrolling = false // Scroll đã kết thúc
            }
        }

        override fun onPageSelected(position: Int) {
            // Jumps made by setCurrentItem are ignored here, so they can't overwrite currentPage
            // or rebind the strip.
            if (isUserScrolling) {
                binding.recyclerViewOpt.scrollToPosition(position)
                val previousPage = currentPage
                currentPage = position
                // Rebinding both the old and the new position lets the strip redraw the day it
                // left and the day it reached.
                optAdapter.notifyItemChanged(previousPage)
                optAdapter.notifyItemChanged(currentPage)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The callback is registered again in setupViews each time a view is built, so removing it
        // here keeps one registration per view.
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeDetails() {
        val currentCity = mainViewModel.selectedCity
        // With no selected city nothing is collected, and both lists stay empty.
        if (currentCity == null) return

        collectIn(weatherViewModel.observeCities(currentCity.key), viewScope()) { daysMap ->
            // Cập nhật dữ liệu cho adapter
            val newData = daysMap.map { entry ->
                entry.key.day = entry.value.first { it.isDay }
                // Each day's list must hold at least one daytime and one night entry, since first
                // throws otherwise.
                entry.key.night = entry.value.first { !it.isDay }
                entry.key
            }.toMutableList()

            // Xóa dữ liệu đầu tiên nếu là dữ liệu lịch sử
            if (newData.isNotEmpty() && !DateUtils.isSameDay(
                    newData[INITIAL_INDEX].epochDate * 1000L,
                    System.currentTimeMillis(),
                    currentCity.timeZone
                )
            ) {
                // For example, a selectedIndex of 3 becomes 2, while 0 stays 0.
                newData.removeAt(INITIAL_INDEX)
                // the list lost its first item, so a selected index past it must drop by 1
                currentPage =
                    if (args.selectedIndex > 0) args.selectedIndex - 1 else args.selectedIndex
            } else {
                currentPage = args.selectedIndex
            }

            // The callback runs after the diff is applied, so currentList already holds newData.
            // The pager adapter doesn't watch the strip, so it has to be told here.
            optAdapter.submitList(newData) {
                with(binding) {
                    pager.adapter?.notifyDataSetChanged()
                    // Moving without animation also doesn't set isUserScrolling.
                    pager.setCurrentItem(currentPage, false)
                }
            }
        }
    }

    override fun setupToolbar() {
        binding.toolbar.setupToolbar(findNavController())
        binding.toolbar.applyInsets { }
    }

    override fun setupViews() {
        binding.run {
            mainViewModel.applyBackground(recyclerViewOpt, false)

            val layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // Áp dụng các tùy chọn
            recyclerViewOpt.layoutManager = layoutManager
            recyclerViewOpt.adapter = optAdapter

            // set up ViewPager2
            val pagerAdapter = DailyPagerAdapter(this@DailyDetailsFragment)
            pager.adapter = pagerAdapter

            pager.registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    inner class DailyPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Because the count comes from the same list, every position passed to createFragment
         * indexes a valid item.
         */
        override fun getItemCount(): Int = optAdapter.currentList.size

        override fun createFragment(position: Int): Fragment {
            // Timezone of the current city.
            val timeZone = mainViewModel.selectedCity?.timeZone ?: ""
            val item = optAdapter.currentList[position]
            return DailyItemFragment().apply {
                // The time zone and the day item travel in the arguments, which the framework
                // keeps when it recreates the page fragment.
                arguments = Bundle().apply {
                    putString("ARG_PARAM1", timeZone)
                    putParcelable("ARG_PARAM2", item)
                }
            }
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }
}
