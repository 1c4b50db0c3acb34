/*
 * Hosts a horizontal pager with one weather page per city held in the activity-shared
 * CitiesViewModel, and drives the location flow that adds the current place. On start it
 * subscribes to results posted on the navigation back stack entry and to view model data, shows a
 * first-run hint or restores saved state, then launches the city load task. The pager adapter keys
 * pages by each city's createDate and reuses the fragments cached in the view model, while the
 * page callback keeps the activity's indicator, title and cityCount in step with user swipes.
 * Location access runs requestLocationPermission, then fetchLocation, which reads the shared
 * LocationHelper singleton that onDestroy tears down.
 */
package com.telvoria.weather.forecast.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.permission.core.PermissionManager
import app.permission.core.checker.DefaultPermissionChecker
import app.permission.core.request.BasePermissionRequest
import app.permission.core.request.PermissionHelper
import app.permission.core.request.PermissionRequestTask
import app.permission.core.source.PermissionCallback
import app.weather.forecast.core.data.LoadingState
import app.weather.forecast.core.ui.CitiesDataObserver
import app.weather.forecast.core.ui.CitiesObserver
import app.weather.forecast.core.ui.CityIndexObserver
import app.weather.forecast.core.ui.DelayedPageSetup
import app.weather.forecast.core.ui.LocalCityObserver
import app.weather.forecast.core.ui.NavigateToSettingsAction
import app.weather.forecast.core.ui.NegativeClickListener
import app.weather.forecast.core.ui.NeutralClickListener
import app.weather.forecast.core.ui.PermissionAddCityObserver
import app.weather.forecast.core.ui.PermissionDeniedCallback
import app.weather.forecast.core.ui.PermissionObserver
import app.weather.forecast.core.ui.PermissionResultCallback
import app.weather.forecast.core.ui.SettingObserver
import app.weather.forecast.core.ui.SettingOkObserver
import app.weather.forecast.core.ui.WeatherStateObserver
import app.weather.forecast.core.ui.model.CitiesLoadTask
import app.weather.forecast.core.util.LocationHelper

import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseFragment
import com.telvoria.weather.forecast.databinding.FragmentMainBinding
import com.telvoria.weather.forecast.ui.model.CitiesViewModel

import kotlinx.coroutines.launch

import java.util.Arrays

class MainFragment : BaseFragment<FragmentMainBinding>() {

    companion object {
        private const val INITIAL_INDEX = 0
    }

    /**
     * Scoped to the activity, so the city list, cached fragments and cityCount outlive this
     * fragment and are shared with other fragments of the same activity.
     */
    val viewModel by activityViewModels<CitiesViewModel>()

    private lateinit var mWeatherAdapter: WeatherPagerAdapter

    override val layoutId = R.layout.fragment_main

    /**
     * Set while the user drags the pager; onPageSelected ignores selections made while it is
     * false.
     */
    private var isScrolling = false
    private var isInitialized = true

    override fun onStarted() {
        needsRebind = true
        // Results that other screens put under these keys on the current back stack entry reach
        // the matching observers.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            getLiveData<String>("Setting").observe(this@MainFragment, SettingObserver(this@MainFragment))
            getLiveData<Boolean>("SettingOk").observe(this@MainFragment, SettingOkObserver(this@MainFragment))
            getLiveData<Boolean>("Permission").observe(this@MainFragment, PermissionObserver(this@MainFragment))
            getLiveData<Boolean>("PermissionAddCity").observe(this@MainFragment, PermissionAddCityObserver(this@MainFragment))
            // Observed with this fragment's lifecycle like the others, so no observer outlives it.
            getLiveData<Int>("CityIndex").observe(this@MainFragment, CityIndexObserver(this@MainFragment))
            getLiveData<Any>("LocalCity").observe(this@MainFragment, LocalCityObserver(this@MainFragment))
        }
        viewModel.locationState.observe(this, WeatherStateObserver(this))
        viewModel.cities.observe(this, CitiesObserver(this))
        viewModel.iconAds.observe(this, CitiesDataObserver(this))
        val preferences = App.appContext.getSharedPreferences("config", Context.MODE_PRIVATE)
        // The "first" flag defaults to true, so with no stored value the hint dialog is shown
        // instead of restoring state; the destination check keeps navigate from being called while
        // another destination is current.
        if (preferences.getBoolean("first", true)) {
            if (findNavController().currentDestination?.id == R.id.mainFragment) {
                findNavController().navigate(R.id.action_mainFragment_to_hintDialog)
            }
        } else {
            viewModel.restoreState()
        }
        // Puts a loading value on iconAds before launching CitiesLoadTask in the view model's
        // scope, so the load is cancelled only when the view model is cleared, not when this
        // fragment stops.
        viewModel.iconAds.value = LoadingState(2, null, "", true, null)
        viewModel.viewModelScope.launch(block = CitiesLoadTask(viewModel, null))
    }

    override fun initView() {
        // A new adapter is built for every view and bound to the view lifecycle, but it is
        // attached only when the pager has none yet.
        mWeatherAdapter = WeatherPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        if (binding.pager.adapter == null) {
            binding.pager.adapter = mWeatherAdapter
        }

        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        // DelayedPageSetup runs 100 ms later on the pager's message queue, after the page callback
        // is registered.
        binding.pager.postDelayed(DelayedPageSetup(this), 100)
    }

    /**
     * Registered in initView and removed in onDestroyView, so the one instance is attached to only
     * one pager view at a time.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // The indicator follows the finger only when syncWithPager is set; it is redrawn on
            // every scroll step either way.
            val indicator = mainActivity.binding.indicatorView
            if (indicator.syncWithPager) {
                indicator.selectedPosition = position
                indicator.selectedProgress = positionOffset
            }
            indicator.invalidate()
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // SCROLL_STATE_SETTLING leaves isScrolling unchanged, so the fling that follows a drag
            // still counts as a user scroll until the pager goes idle.
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    isScrolling = false
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    isScrolling = true
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Acts only on user drags, in-range positions and real changes: dragging from page 1
            // to page 2 with cityCount 1 sets cityCount to 2, hides the logo and scrolls page 2
            // back to the top, while a page change with no drag leaves cityCount as it was.
            if (isScrolling && position < viewModel.cityList.size && viewModel.cityCount != position) {
                viewModel.cityCount = position
                val fragment = weatherFragment(position)
                mainActivity.setLogoAlpha(0f)
                // weatherFragment may return null or a fragment not yet added, and the scroll is
                // skipped for both.
                if (fragment?.isAdded == true) {
                    fragment.binding?.scrollView?.scrollTo(0, 0)
                }
            }
        }
    }

    /**
     * Goes straight to fetchLocation when both coarse and fine location are held; otherwise it
     * checks the manifest and asks for both through the permission library, whose granted and
     * denied callbacks continue the flow.
     */
    fun requestLocationPermission() {
        val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val hasLocationPermissions = (PermissionManager.checker as DefaultPermissionChecker).hasPermissions(activity, *permissions)

        if (hasLocationPermissions) fetchLocation() else {
            val helper = PermissionHelper(PermissionCallback(this))
            val requested = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            // Collects the permissions declared in the manifest once
            if (PermissionHelper.appPermissions == null) {
                val context = helper.source.getContext()
                val declared: List<String> = try {
                    val requestedPermissions = context.packageManager
                            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
                    // A manifest with no permissions throws IllegalStateException and a missing
                    // own package becomes an AssertionError; neither is caught, so both propagate
                    // to the caller.
                    if (requestedPermissions == null || requestedPermissions.isEmpty()) {
                        throw IllegalStateException("You did not register any permissions in the manifest.xml.")
                    }
                    Arrays.asList(*requestedPermissions)
                } catch (e: PackageManager.NameNotFoundException) {
                    throw AssertionError("Package name cannot be found.")
                }
                val appPermissions = ArrayList(declared)
                PermissionHelper.appPermissions = appPermissions
                // When ADD_VOICEMAIL is declared, its com.android.voicemail alias is added too, so
                // either spelling passes the check below.
                if (appPermissions.contains("android.permission.ADD_VOICEMAIL")) {
                    PermissionHelper.appPermissions.add("com.android.voicemail.permission.ADD_VOICEMAIL")
                }
            }
            // Each requested permission must be in the cached list; a missing one throws before
            // any request is made, with a message such as "The permission
            // android.permission.ACCESS_FINE_LOCATION is not registered in manifest.xml".
            for (permission in requested) {
                if (!PermissionHelper.appPermissions.contains(permission)) {
                    val message = String.format("The permission %1\$s is not registered in manifest.xml", permission)
                    throw IllegalStateException(message)
                }
            }
            val task: PermissionRequestTask = PermissionHelper.requestFactory.create(helper.source).permission(*requested)
            // Granted and denied actions are attached to the request before start is called.
            val request = task as BasePermissionRequest
            request.grantedAction = PermissionResultCallback(this)
            request.deniedAction = PermissionDeniedCallback(this)
            request.start()
        }
    }

    /**
     * With no last known location and an empty city list it shows a non-cancelable dialog that
     * only its cancel and settings buttons close; with no location but existing cities it does
     * nothing.
     */
    fun fetchLocation() {
        // Lazily creates the shared location helper
        if (LocationHelper.instance == null) {
            // The second null check under the class lock keeps two threads from both creating an
            // instance.
            synchronized(LocationHelper::class.java) {
                if (LocationHelper.instance == null) {
                    LocationHelper.instance = LocationHelper(mainActivity)
                }
            }
        }
        val loc = LocationHelper.instance?.lastLocation
        if (loc != null) viewModel.searchLocationByGeo(loc.latitude, loc.longitude) else {
            if (viewModel.cityList.size == 0) {
                AlertDialog.Builder(this.mainActivity)
                        .setTitle(R.string.location)
                        .setCancelable(false)
                        .setMessage(R.string.location_conn)
                        .setNegativeButton(R.string.cancel_btn, NegativeClickListener(this))
                        .setNeutralButton(R.string.settings, NeutralClickListener(this))
                        .show()
            }
        }
    }

    /**
     * Besides returning the cached page for a city, updates the activity's title and weather
     * animation for it; the result is null when nothing is cached under that city's createDate,
     * and position must lie within cityList.
     */
    fun weatherFragment(position: Int): WeatherFragment? {
        val city = viewModel.cityList[position]
        mainActivity.updateCityTitle(position, city)
        val fragment = viewModel.fragments.get(city.createDate)
        mainActivity.updateWeatherAnimation(city)
        return fragment
    }

    /**
     * Page identity is each city's createDate, so FragmentStateAdapter keeps a page's fragment
     * across insertions or removals as long as that city stays in cityList.
     */
    inner class WeatherPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = viewModel.cityList.size

        override fun createFragment(position: Int): Fragment {
            val city = viewModel.cityList[position]
            // Reuses a fragment cached in the view model, so a page the adapter asks for again
            // gets the instance created earlier.
            var fragment = viewModel.fragments.get(city.createDate)
            if (fragment == null) {
                fragment = WeatherFragment().apply {
                    arguments = Bundle().apply {
                        putInt("CITY", position)
                    }
                }
                // The first page is cached under -1L rather than its createDate;
                // refreshCurrentWeather reads that key.
                if (position == INITIAL_INDEX) viewModel.fragments.put(-1L, fragment) else
                    viewModel.fragments.put(city.createDate, fragment)
            }
            return fragment
        }

        override fun getItemId(position: Int): Long {
            return viewModel.cityList[position].createDate
        }

        /**
         * Linear scan over cityList; returns true for exactly the ids getItemId can return for the
         * current list.
         */
        override fun containsItem(itemId: Long): Boolean {
            viewModel.cityList.forEach {
                if (it.createDate == itemId) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Refreshes only the page cached under -1, and only while that page is added.
     */
    fun refreshCurrentWeather() {
        val fragment = viewModel.fragments.get(-1)
        if (fragment?.isAdded == true) {
            fragment.refreshWeather()
        }
    }

    /**
     * Navigates only when mainFragment is the current destination, so a call made while another
     * screen is showing is ignored.
     */
    fun navigateToSettings() {
        findNavController().currentDestination?.takeIf {
            it.id == R.id.mainFragment
        }?.run {
            this@MainFragment.findNavController().navigate(NavigateToSettingsAction(true))
        }
    }

    /**
     * Only request code 123 re-runs the permission flow; other results go only to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123) requestLocationPermission()
    }

    /**
     * Creates the helper if none exists, then, when the OS is below M or either location
     * permission is granted and a location manager exists, clears the singleton and removes its
     * listener so the next fetchLocation builds a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = requireActivity()
        if (LocationHelper.instance == null) {
            synchronized(LocationHelper::class.java) {
                if (LocationHelper.instance == null) {
                    LocationHelper.instance = LocationHelper(activity)
                }
            }
        }
        val helper = LocationHelper.instance
        // Stops location updates only when a location permission is held
        if (helper != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || ContextCompat.checkSelfPermission(helper.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(helper.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            val locationManager = helper.locationManager
            if (locationManager != null) {
                LocationHelper.instance = null
                locationManager.removeUpdates(helper.locationListener)
            }
        }
    }

    /**
     * The pager belongs to the view, so the callback is detached here; initView registers it again
     * on the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
