/*
 * Shows an air-quality screen. The summary from the navigation argument is drawn at once in
 * initView, while onStarted observes the view model's hourly air data and requests it for the
 * location key. Selecting a tab finds its key in tabKeys by position and hands the matching list
 * from itemsByTab to the details adapter.
 */
package com.telvoria.weather.forecast.ui

import android.graphics.Color
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseFragment
import com.telvoria.weather.forecast.bean.api.ItemAqi
import com.telvoria.weather.forecast.databinding.FragmentAqiBinding
import com.telvoria.weather.forecast.ui.adapter.AqiDetailsAdapter
import com.telvoria.weather.forecast.ui.adapter.AqiTypeAdapter
import com.telvoria.weather.forecast.ui.model.AqiViewModel
import com.weather.app.core.ui.AirHoursObserver
import com.weather.app.core.util.ServiceLocator

class AqiFragment : BaseFragment<FragmentAqiBinding>() {
    override val layoutId: Int = R.layout.fragment_aqi

    private val args: AqiFragmentArgs by navArgs()
    private val viewModel by viewModels<AqiViewModel>()

    private val typeAdapter by lazy { AqiTypeAdapter() }
    /**
     * Created lazily, so resources are read only after the fragment is attached. weekNames comes
     * from the week string array.
     */
    val detailsAdapter by lazy {
        AqiDetailsAdapter().apply {
            weekNames = resources.getStringArray(R.array.week)
        }
    }
    /**
     * Nothing in this class assigns these two, so while itemsByTab stays null, selecting a tab
     * changes nothing. Tab positions must line up with tabKeys indexes.
     */
    var itemsByTab: Map<String, List<ItemAqi>>? = null
    val tabKeys = mutableListOf<String>()

    override fun onStarted() {
        // The observer is registered before the request starts, with the fragment as lifecycle
        // owner, so updates stop once that lifecycle is destroyed.
        viewModel.airHours.observe(this, AirHoursObserver(this))
        val locationKey = args.locationKey
        viewModel.launchWithLoading({ getAir(locationKey) }, viewModel.airHours)
    }

    override fun initView() {
        binding.forecastList.apply {
            setHasFixedSize(true)
            // 设置布局类型为横向
            layoutManager = LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = typeAdapter
        }

        binding.pollutantList.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = detailsAdapter
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                itemsByTab?.let { list ->
                    val index = tab?.position ?: defaultTabIndex
                    detailsAdapter.updateRange(list[tabKeys[index]])
                    detailsAdapter.n(list[tabKeys[index]])
                }
            }
        })

        val air = args.air
        // Only the second value of the returned pair is used, as the ring's progress.
        val airResult = ServiceLocator.aqiLevel(air.overallPlumeLabsIndex)
        val progress = airResult.second
        binding.aqiProgress.setProgress(progress)
        // Color.parseColor throws IllegalArgumentException if categoryColor is not a recognised
        // color string.
        binding.aqiProgress.setFinishedStrokeColor(Color.parseColor(air.categoryColor))

        // toInt truncates, so an index of 57.8 shows as 57.
        binding.aqiDescriptionText.text = air.overallPlumeLabsIndex.toInt().toString()
        binding.aqiValueText.text = air.category
        binding.aqiLevelText.text = air.hazardStatement

        typeAdapter.n(air.pollutants)
    }

    companion object {
        const val defaultTabIndex = 0
    }
}
