/*
 * Shows the saved cities in a list where rows can be reordered by dragging, selected or deleted,
 * and lets the user open the city-add screen. The list starts from cityViewModel.cities. A drag
 * swaps rows in a copy of the adapter data, and when the row is dropped at a new position,
 * updateDates persists the new order on the IO dispatcher. A city returned by the add screen is
 * inserted in the background, appended to the adapter and has its weather loaded by index. Cities
 * whose refreshDate is stale are reloaded each time initData runs.
 */
package com.zenvodor.weatherforecastv2.pages

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdViewModel
import baseadapter.BaseItemAdapter
import base.BindingFragment
import app.forecast.ui.CitySelectClickListener
import app.forecast.ui.CityDeleteClickListener
import com.google.android.material.snackbar.Snackbar
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentCityBinding
import com.telvoria.weather.forecast.databinding.ItemCityBinding
import com.uilibrary.view.SwipeLayout
import app.swipe.SwipeDragCallback
import measurement.startMarquee
import measurement.formatTemperature
import measurement.onClick
import measurement.setOnMenuClick
import measurement.setGone
import measurement.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ItemActionListener
import listener.ItemMoveListener
import app.weather.City
import app.weather.CityDiffs
import app.config.pickByIconIndex
import app.config.pickNonBlankText
import app.config.weatherIconSetEight
import app.weather.viewmodel.MainViewModel
import app.weather.viewmodel.insertCity
import app.weather.viewmodel.updateDates
import java.util.Collections

class CityFragment : BindingFragment<FragmentCityBinding>(FragmentCityBinding::inflate) {

    val cityViewModel: MainViewModel by activityViewModels()
    val adViewModel: AdViewModel by activityViewModels()

    /**
     * The adapter is built with the fragment, and its child click listeners are keyed by view id,
     * so taps on tv_delete and item_layout go to separate handlers.
     */
    private val cityAdapter = CityAdapter().apply {
        childClickListeners.put(R.id.tv_delete, CityDeleteClickListener(this@CityFragment))
        childClickListeners.put(R.id.item_layout, CitySelectClickListener(this@CityFragment))
    }

    override fun setupToolbar() = binding.toolbar.run {
        setupWithNavController(findNavController())

        setOnMenuClick { menuItem ->

        }
    }

    override fun initUI() = binding.run {

        with(recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cityAdapter

            // Seeds the rows before the swipe callback exists, so the first bind already has data.
            cityAdapter.setData(cityViewModel.cities)
            cityAdapter.swipeCallback = SwipeDragCallback().apply {
                dragDirs = (ItemTouchHelper.UP or ItemTouchHelper.DOWN)
                actionListener = object : ItemActionListener {

                    // Holds the position recorded in onItemSelect, so that onItemClear can tell
                    // whether the drop changed the order.
                    private var dragFrom = 0

                    override fun onItemMove(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {}

                    // Undoes the 0.8 alpha set on select. The snapshot of the adapter data is
                    // written from viewModelScope, so the save is not cancelled when the
                    // fragment's lifecycle ends.
                    override fun onItemClear(viewHolder: RecyclerView.ViewHolder, actualPosition: Int) {
                        viewHolder.itemView.alpha = 1.0f
                        val dragTo = actualPosition
                        if (dragFrom != dragTo) { // moved to a new position
                            val cities = cityAdapter.getData()
                            cityViewModel.viewModelScope.launch(Dispatchers.IO) {
                                updateDates(cities, cityViewModel)
                            }
                        }
                    }

                    override fun onItemSelect(viewHolder: RecyclerView.ViewHolder?, actualPosition: Int) {
                        dragFrom = actualPosition
                        viewHolder?.itemView?.alpha = 0.8f
                    }
                }
                moveListener = object : ItemMoveListener {
                    override fun onMove(fromPosition: Int, toPosition: Int) {
                        // Row 0 is pinned, so any move from or onto it is ignored; dragging row 2
                        // onto row 0 returns without a swap.
                        if (fromPosition == ZERO_INDEX || toPosition == ZERO_INDEX) return // not move the home weather
                        if (fromPosition in cityAdapter.getData().indices || toPosition in cityAdapter.getData().indices) {
                            // Swaps in a copy and hands that copy to setData, so the list the
                            // adapter held before the move is not changed in place.
                            val newData = cityAdapter.getData().toMutableList()
                            Collections.swap(newData, fromPosition, toPosition)
                            cityAdapter.setData(newData)
                        }
                    }

                    override fun onDragEnd() {

                    }
                }
                // Attaches the touch helper only when the callback is not yet bound to this
                // RecyclerView, so repeated initUI calls do not attach it again.
                if (this.recyclerView != recyclerView) {
                    this.recyclerView = recyclerView
                    itemTouchHelper.attachToRecyclerView(recyclerView)
                }
            }

        }

        // Up to 10 cities are allowed: with 9 saved, the tap may show an interstitial and then
        // navigates; with 10 or more, a snackbar is shown instead.
        tvSearch.onClick(lifecycleScope) {
            if (cityViewModel.cities.size < 10) {
                adViewModel.showInterstitialIfAllowed(requireActivity())
                findNavController().navigate(R.id.action_cityFragment_to_cityAddFragment)
            } else root.let { view ->
                Snackbar.make(view, view.resources.getText(R.string.add_city_tip), Snackbar.LENGTH_SHORT).show()
            }
        }

        // Makes the run block return Unit, matching the override's return type.
        Unit
    }

    override fun initData() {
        // Receives the City that the add screen puts under "CityAdd". A city whose key is already
        // in the list is ignored.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<City>("CityAdd")?.observe(this@CityFragment) { city ->
                if (cityViewModel.cities.none { it.key == city.key }) {
                    // The index is read before the append, so with 3 cities saved, the new one is
                    // loaded as index 3, the slot it takes in the adapter.
                    val index = cityViewModel.cities.size
                    cityViewModel.viewModelScope.launch(Dispatchers.IO) {
                        insertCity(city)
                    }
                    cityAdapter.getData().toMutableList().apply {
                        add(city)
                        cityAdapter.setData(this)
                    }
                    cityViewModel.loadCurrentWeather(city, index)
                }
            }

        // Only events with state 0 and non-null data move the adapter's selected position.
        cityViewModel.cityEvents.observe(this@CityFragment) { r ->
            if (r.state == 0) {
                r.data?.also(cityAdapter::setSelectedPosition)
            }
        }

        // refresh weather older than 30 minutes
        val now = System.currentTimeMillis()
        for ((index, city) in cityViewModel.cities.withIndex()) {
            // 30 * 60 * 1000 = 1,800,000 ms. A city refreshed 31 minutes ago is reloaded; one
            // refreshed 29 minutes ago is skipped.
            if (now - city.refreshDate > 30 * 60 * 1000) {
                cityViewModel.loadCurrentWeather(city, index)
            }
        }
    }

    /**
     * Declared inner so that binding can read cityViewModel.temperatureCelsius.
     */
    inner class CityAdapter(
    ) : BaseItemAdapter<City, CityAdapter.CityViewHolder>(CityDiffs.CITY_DIFF) {

        var swipeCallback: SwipeDragCallback? = null

        override fun createViewHolder(ctx: Context, parent: RecyclerView): CityViewHolder = CityViewHolder(parent)

        override fun onBindViewHolder(viewHolder: CityViewHolder, position: Int, item: City?) {
            viewHolder.tvName.text = item?.pickNonBlankText() ?: ""
            // A city with a null or non-positive id gets the home_location drawable on the right;
            // all other rows get no drawable.
            viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(
                /* left = */ 0,
                /* top = */ 0,
                /* right = */ if ((item?.id ?: 0L) <= 0L) R.drawable.home_location else 0,
                /* bottom = */ 0)
            // Missing weather falls back to icon index 1 when choosing the row background.
            val bgRes = (item?.weather?.weatherIcon ?: 1).pickByIconIndex(weatherIconSetEight)
            viewHolder.layout.setBackgroundResource(bgRes)
            viewHolder.tvTemp.text = item?.weather?.temperature.formatTemperature(
                asCelsius = cityViewModel.temperatureCelsius)
            // "__" stands in when the weather text is missing.
            viewHolder.tvPhrase.text = item?.weather?.weatherText ?: "__"
            viewHolder.tvPhrase.startMarquee()
            // The delete action is hidden on row 0, matching the rule that row 0 cannot be moved.
            viewHolder.tvDelete.setGone(position == ZERO_INDEX)
        }

        inner class CityViewHolder(parent: RecyclerView) : RecyclerView.ViewHolder(LayoutInflater
            .from(parent.context).inflate(R.layout.item_city, /* root = */ parent, /* attachToRoot = */ false)) {

            val binding = ItemCityBinding.bind(itemView)
            /**
             * The item_city root must be a SwipeLayout, otherwise this cast throws. The swipe
             * listener is attached once per view holder, not on every bind.
             */
            val layout = (itemView as SwipeLayout).apply { addListener(CitySwipeListener(this@CityAdapter)) }
            val tvDelete = binding.tvDelete
            val tvName = binding.tvName
            val tvPhrase = binding.tvPhrase
            val tvTemp = binding.tvTemp

        }
    }

    companion object {
        /**
         * Position of the pinned row, used both to block moves and to hide its delete action.
         */
        const val ZERO_INDEX = 0
    }
}
