/*
 * Shows one location's daily forecast as two horizontal day lists over a pager of per-day pages,
 * all opened at the day index passed in the navigation arguments. The forecasts array from those
 * arguments feeds both list adapters and the pager, whose inner adapter reads the fragment's
 * forecasts and timeZone when it builds each page. A page reached by dragging updates the
 * selection and scroll position of both lists, and scrolling either list moves the other by the
 * same pixels. Finally the view model's dayData is observed through a WeatherDataObserver bound to
 * the pager adapter, and a load request for the location key is started.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import weather.app.core.ui.support.BottomDayClickListener
import weather.app.core.ui.support.TopDayClickListener
import weather.app.core.ui.support.WeatherDataObserver
import weather.app.core.ui.support.request.LoadDailyForecastsRequest
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseFragment
import com.telvoria.weather.forecast.bean.day.DailyForecastsBean
import com.telvoria.weather.forecast.databinding.FragmentDailyWeatherBinding
import com.telvoria.weather.forecast.ui.adapter.DayBottomAdapter
import com.telvoria.weather.forecast.ui.adapter.DayTopAdapter
import com.telvoria.weather.forecast.ui.model.WeatherViewModel

class DailyWeatherFragment : BaseFragment<FragmentDailyWeatherBinding>() {

    private val args by navArgs<DailyWeatherFragmentArgs>()

    private val weatherViewModel: WeatherViewModel by viewModels()

    private val topAdapter: DayTopAdapter by lazy {
        DayTopAdapter()
    }
    private val bottomAdapter: DayBottomAdapter by lazy {
        DayBottomAdapter()
    }

    /**
     * Read on first use in initView, when the navigation arguments are attached; the pager and
     * both lists start at this index.
     */
    private val initialPosition by lazy { args.position }
    private val timeZone by lazy { args.timeZone }
    /**
     * True from the start of a drag until the pager comes to rest, so onPageSelected reacts to
     * swipes and not to setCurrentItem.
     */
    private var isUserScrolling = false

    override val layoutId = R.layout.fragment_daily_weather

    /**
     * Null until initView runs; the pager reports zero pages while it is null.
     */
    private var forecasts: List<DailyForecastsBean>? = null

    override fun initView() {
        // ForecastsBeans Array to List
        forecasts = args.DailyForecastsBeans.asList()

        topAdapter.weekArray = resources.getStringArray(R.array.week)
        topAdapter.selected = true
        topAdapter.selectPosition(initialPosition)

        with(binding.secondaryList) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false)
            adapter = topAdapter
        }
        bottomAdapter.selected = true
        bottomAdapter.selectPosition(initialPosition)
        bottomAdapter.computeTemperatureBounds(forecasts)
        with(binding.primaryList) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false)
            adapter = bottomAdapter
        }
        topAdapter.dayClickListener = TopDayClickListener(this)
        bottomAdapter.dayClickListener = BottomDayClickListener(this)
        val pagerAdapter = ForecastPagerAdapter(this)
        binding.pager.adapter = pagerAdapter
        // This is not a drag, so isUserScrolling stays false and onPageSelected leaves the two
        // lists as selected above.
        binding.pager.setCurrentItem(initialPosition)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // SETTLING is not handled, so after a drag the flag stays true through the fling
                // and the page it lands on still counts as swiped.
                when(state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        isUserScrolling = false
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        isUserScrolling = true
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Example: dragging from page 2 to page 3 sets the flag, then onPageSelected(3)
                // selects and scrolls to index 3 in both lists.
                if (isUserScrolling) {
                    topAdapter.selectPosition(position)
                    binding.secondaryList.scrollToPosition(position)
                    bottomAdapter.selectPosition(position)
                    binding.primaryList.scrollToPosition(position)
                }
            }
        })
        // Each setItems is followed by scrollToPosition so both lists open at the initial day.
        topAdapter.setItems(forecasts)
        binding.secondaryList.scrollToPosition(initialPosition)
        bottomAdapter.setItems(forecasts)
        binding.primaryList.scrollToPosition(initialPosition)
        binding.secondaryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The scrollBy below fires onScrolled on the other list, but scrollBy leaves that
                // list IDLE, so this check stops it echoing back. Offsets are copied in pixels, so
                // the lists stay aligned only while their items have equal widths.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.primaryList.scrollBy(dx, dy)
                }
            }
        })
        binding.primaryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.secondaryList.scrollBy(dx, dy)
                }
            }
        })
        // The fragment is the lifecycle owner, so updates stop when it is destroyed.
        weatherViewModel.dayData.observe(this,
            WeatherDataObserver(this, pagerAdapter))
        weatherViewModel.launchWithLoading(
            LoadDailyForecastsRequest(args.locationKey, null),
            weatherViewModel.dayData)
    }

    /**
     * Inner so pages read the fragment's current forecasts and timeZone when created, not when the
     * adapter is built.
     */
    inner class ForecastPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount() = forecasts?.size ?: 0

        override fun createFragment(position: Int): Fragment {
            val timeZone = timeZone
            // Position stays below getItemCount, so this index is in range while forecasts is
            // unchanged.
            val forecastsBean = forecasts?.get(position)
            return DailyFragment().apply {
                arguments = Bundle().apply {
                    // DailyFragment receives the time zone, that day's bean and the page index
                    // under these three keys.
                    putString("ARG_PARAM1", timeZone)
                    putParcelable("ARG_PARAM2", forecastsBean)
                    putInt("ARG_PARAM3", position)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
