/*
 * Shows a swipeable pager of per-city weather pages and keeps it in step with the city table and
 * with location fixes. onFirstShow attaches the observers: a saved "CityClick" position moves the
 * pager, the loading flag starts a countdown animation, weather results set the title or show a
 * snackbar, and each city-list emission replaces mainViewModel.cities and notifies the adapter.
 * initUI builds the pager and its listeners, then may collect location updates that trigger
 * weather fetches. The page callback records the selected index and updates the title, local icon
 * and the activity's animation.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.session.SessionDispatcher
import ads.AdViewModel
import arrow.core.Either
import base.BindingFragment
import com.beldanex.libs.locationfetcher.LocationFetcher
import com.beldanex.libs.locationfetcher.locationFetcher
import com.google.android.gms.location.Priority
import com.google.android.material.snackbar.Snackbar
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentMainBinding
import common.CityDatabase
import common.dataStore
import common.isMetric
import app.config.pickNonBlankText
import app.ui.collectIn
import measurement.applyInsets
import measurement.onClick
import measurement.setGone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.forecast.ui.ActionMainFragmentToCityAddFragment
import resource.ResultState
import app.weather.viewmodel.MainViewModel
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes

class MainFragment : BindingFragment<FragmentMainBinding>(FragmentMainBinding::inflate) {

    /**
     * Scoped to the activity, so the city list, selected index and last coordinates outlive this
     * fragment's view.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val adViewModel: AdViewModel by activityViewModels()

    /**
     * Countdown started by firstAnimationVisible(true); cancelled when the animation is hidden or
     * the view is destroyed.
     */
    private var animationJob: Job? = null

    /**
     * Kept so the city-list collector can send range notifications; null until initUI runs.
     */
    private var pagesAdapter: PagesAdapter? = null

    companion object

    /**
     * Asks for a fix about once a minute at high accuracy; the first lambda supplies the
     * location_rationale string to the fetcher.
     */
    private val locationFetcher: LocationFetcher = locationFetcher(
        { getString(R.string.location_rationale) },
    ) {
        interval = 1.minutes
        priority = Priority.PRIORITY_HIGH_ACCURACY
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animationJob?.cancel()
        // Undoes the registration made in initUI so the callback stops reaching this fragment's
        // binding once the view is gone.
        requireBinding().pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onFirstShow() {
        needsReload = true

        // Another screen can store a page index under "CityClick" in this back stack entry; post
        // applies it after pending layout, so the adapter already knows its pages.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Int>(
            "CityClick",
        )?.observe(this) { position ->
            requireBinding().pager.apply {
                post { currentItem = position }
            }
        }

        // Only a true value acts here; the animation is hidden later, once the city list has
        // entries.
        mainViewModel.loadingFlag.observe(this) {
            if (it) firstAnimationVisible(true)
        }
        mainViewModel.currentWeatherEvents.observe(this) {
            when (it.state) {
                // The title is set from this result only while page 0 is selected; other pages get
                // their title from pageChangeCallback.
                ResultState.SUCCESS -> it.data.takeIf { it != null }?.let { city ->
                    if (mainViewModel.selectedCityIndex.value == 0) {
                        requireBinding().tvCity.text = city.pickNonBlankText()
                    }
                }

                ResultState.ERROR -> Snackbar.make(requireBinding().root, it.message, Snackbar.LENGTH_SHORT).show()

                else -> Unit
            }
        }
        collectIn(CityDatabase.getInstance().cityDao().getAllCities(), lifecycleScope) {
            if (it.isNotEmpty()) firstAnimationVisible(false)
            else requireBinding().ivBg.isVisible = true

            // Keep the weather already loaded for cities that are still in the list
            for (item in it) {
                // Matching is by key, so a city that already had weather keeps it when the table
                // re-emits, instead of showing an empty page until refetched.
                mainViewModel.cities.find { it.key == item.key }?.let {
                    item.weather = it.weather
                }
            }
            // The old size is read before the list is replaced; e.g. old 2, new 3 inserts one item
            // at index 2; old 3, new 1 removes two items from index 1.
            val pageCount = mainViewModel.cities.size
            mainViewModel.cities = it.toMutableList()
            requireBinding().indicator.setGone(mainViewModel.cities.size < 2)
            // The pager learns of added or removed pages at the end; the change below rebinds the rest.
            if (it.size > pageCount) pagesAdapter?.notifyItemRangeInserted(pageCount, it.size - pageCount)
            else if (it.size < pageCount) pagesAdapter?.notifyItemRangeRemoved(it.size, pageCount - it.size)

            if (it.isNotEmpty()) {
                // All indices are marked changed because rows may have shifted; with getItemId, a
                // page whose city moved gets a new fragment.
                pagesAdapter?.notifyItemRangeChanged(0, it.size)
                // When the view model's index differs from the pager, the jump is posted and made
                // without animation.
                mainViewModel.currentIndex()?.let { pos ->
                    if (pos != requireBinding().pager.currentItem) requireBinding().pager.post {
                        requireBinding().pager.setCurrentItem(pos, false)
                    }
                }

            }
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Reselecting the current index leaves the top bar alone; moving to another index
            // resets the activity's offset and top bar alpha and records the selection.
            if (mainViewModel.currentIndex() != position) {
                val activity = requireContext() as MainActivity
                activity.offset = 0f
                activity.binding.topBar.alpha = 0f
                mainViewModel.selectedCityIndex.value = position
            }
            val nonEmpty = mainViewModel.cities.isNotEmpty()

            // The local icon shows only on page 0 and only when there are cities.
            requireBinding().ivLocal.setGone(position != 0 || !nonEmpty)
            if (nonEmpty) {
                val model = mainViewModel.cities[position]
                requireBinding().tvCity.text = model.pickNonBlankText()
                (requireContext() as MainActivity).loadPagAnimation(model.weather.weatherIcon)
            }
        }
    }

    /**
     * True shows the loading animation and background once; false hides them once and then opens
     * the settings dialog.
     */
    private fun firstAnimationVisible(visible: Boolean) {
        val lottie = requireBinding().lottieView
        if (visible) {
            if (lottie.isGone) {
                requireBinding().ivBg.isVisible = true
                lottie.isVisible = true
                lottie.playAnimation()
                // Counts down 15 seconds while the first location is awaited
                animationJob = flow {
                    for (second in 15 downTo 0) {
                        emit(second)
                        delay(1000L)
                    }
                }.flowOn(Dispatchers.Default)
                    .onCompletion {
                        if (lottie.isVisible) requireBinding().mbAddCity.isVisible = true
                    }
                    .onEach { }
                    .flowOn(Dispatchers.Main)
                    .launchIn(lifecycleScope)
            }
        } else {
            if (lottie.isVisible) {
                requireBinding().ivBg.setGone(true)
                lottie.setGone(true)
                lottie.pauseAnimation()
                animationJob?.cancel()
                // The action is defined on mainFragment, so it is only run while that is still the
                // current destination.
                if (findNavController().currentDestination?.id == R.id.mainFragment) {
                    findNavController().navigate(R.id.action_mainFragment_to_settingsDialog)
                }
            }
        }
    }

    override fun initUI() {
        // Animation is loaded from the assets path "loading/data.json".
        requireBinding().lottieView.setAnimation("loading/data.json")
        requireBinding().toolbar.run {
            inflateMenu(R.menu.home)
            setOnMenuItemClickListener { onMenuItemClick(it) }
        }

        requireBinding().pager.apply {
            registerOnPageChangeCallback(pageChangeCallback)
            val pages = PagesAdapter(this@MainFragment)
            adapter = pages
            pagesAdapter = pages
        }

        // The page indicator is hidden with fewer than two cities; the collector repeats this on
        // every list change.
        requireBinding().indicator.apply {
            setGone(mainViewModel.cities.size < 2)
            attachTo(requireBinding().pager)
        }
        requireBinding().tvCity.onClick(lifecycleScope) {
            findNavController().navigate(R.id.action_mainFragment_to_cityFragment)
        }

        requireBinding().mbAddCity.onClick(lifecycleScope) {
            // The button hides itself, reports the "locateFailManualAddCity" event and opens the
            // add-city screen.
            requireBinding().mbAddCity.setGone(true)
            SessionDispatcher.dispatchEventKey(requireContext(), "locateFailManualAddCity")
            findNavController().navigate(ActionMainFragmentToCityAddFragment(true, true))
        }

        // The preference is read off the main thread; a missing value counts as true. Location
        // collection is skipped only when it is true and no load is in progress; otherwise fixes
        // are collected on the main thread while the lifecycle is at least STARTED.
        lifecycleScope.launch(Dispatchers.IO) {
            val enabled = requireContext().dataStore.data.first()[isMetric] ?: true
            if (enabled && mainViewModel.loadingFlag.value != true) return@launch
            withContext(Dispatchers.Main) {
                locationFetcher.location
                    .onEach { result ->
                        when (result) {
                            is Either.Left -> Unit
                            is Either.Right -> {
                                val location = result.value
                                val latitude = location.latitude
                                val longitude = location.longitude
                                // Only reload when the position moved noticeably
                                if (!(abs(latitude - mainViewModel.lastLatitude) < 0.01) ||
                                    !(abs(longitude - mainViewModel.lastLongitude) < 0.01)
                                ) {
                                    // Stored before the fetch so later fixes are compared against
                                    // this position.
                                    mainViewModel.lastLatitude = latitude
                                    mainViewModel.lastLongitude = longitude
                                    mainViewModel.fetchCurrentWeather(latitude, longitude)
                                }
                            }
                        }
                        // Only the first error of a Left is inspected; permission denial and
                        // disabled settings are reported as "locationError" events, other errors
                        // are dropped.
                        when (result) {
                            is Either.Left -> when (result.value.head) {
                                is LocationFetcher.Error.PermissionDenied ->
                                    SessionDispatcher.dispatchEvent(requireContext(), "locationError", "PermissionDenied")

                                is LocationFetcher.Error.SettingDisabled ->
                                    SessionDispatcher.dispatchEvent(requireContext(), "locationError", "SettingDisabled")

                                else -> Unit
                            }

                            is Either.Right -> Unit
                        }
                    }
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .launchIn(lifecycleScope)
            }
        }
    }

    override fun loadContent() {
        // Links the toolbar to the nav controller; applyInsets is called with an empty block.
        requireBinding().toolbar.setupWithNavController(findNavController())
        requireBinding().toolbar.applyInsets { }
    }

    /**
     * Page count follows mainViewModel.cities; each page is a WeatherFragment told only its index.
     */
    inner class PagesAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount() = mainViewModel.cities.size

        /**
         * Item ids are unique per city and index, so that after list changes the adapter keeps a
         * page fragment only while its city stays at the index the page reads it by.
         */
        override fun getItemId(position: Int) = mainViewModel.cities[position].id * 31 + position

        /**
         * Scans every current index, so a stale id is found only if some city still produces it.
         */
        override fun containsItem(itemId: Long) =
            mainViewModel.cities.indices.any { getItemId(it) == itemId }

        /**
         * The page reads its city by index from the shared view model, which is why item ids
         * include the index.
         */
        override fun createFragment(position: Int): Fragment = WeatherFragment().apply {
            arguments = Bundle().apply {
                putInt("POSITION", position)
            }
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the settings item navigates; true is returned for every item, marking each click as
        // handled.
        if (item.itemId == R.id.menu_settings) findNavController().navigate(R.id.settingsFragment)
        return true
    }

}
