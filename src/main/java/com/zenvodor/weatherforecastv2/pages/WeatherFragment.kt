/*
 * Shows one city's weather page: the current conditions, hourly and daily forecasts, wind, sun and
 * moon, air quality, indices, alerts and a native ad, with links to the detail screens. initUI
 * builds the static views, lists and click handlers. initData then starts the observers and
 * database flows that fill them. Each change of the stored preferences reruns applyCurrentWeather
 * and applyDailyForecast. Those two methods write into the shared City entry and into
 * weatherViewModel's wind lists, which the wind list and its speed range read. The style toggles
 * only write a preference, and the preference collector redraws the page.
 */
package com.zenvodor.weatherforecastv2.pages

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ads.AdViewModel
import base.BindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenvodor.weatherforecastv2.data.alert.AlertItem
import com.zenvodor.weatherforecastv2.pages.job.WeatherWorker
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentWeatherBinding
import com.telvoria.weather.forecast.databinding.ItemDaysBinding as ItemDailyBinding
import util.DimenUtils
import display.screenWidth
import image.ImageLoadListener
import app.diff.IndicesDiffCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import local.AppPrefs
import app.config.AppProviders
import app.config.ForecastMappings
import app.config.pickNonBlankText
import app.config.selectForecastPeriod
import logging.ErrorLog
import app.weather.City
import app.weather.DayItem
import app.weather.DayWeather
import app.weather.HourDetails
import app.weather.DiffCallbacks
import app.weather.Weather
import app.weather.WeatherDiffCallbacks
import app.weather.WindItem
import app.air.PollutantDiffHolder
import app.forecast.ui.ActionMainFragmentToAlertFragment
import app.forecast.ui.ActionMainFragmentToAqiFragment
import app.forecast.ui.ActionMainFragmentToSunMoonFragment
import app.forecast.ui.DailyForecastAdapter
import app.forecast.ui.DayViewHeightListener
import app.forecast.ui.SimpleInfoAdapter
import app.forecast.ui.HourlyForecastAdapter
import app.forecast.ui.WeatherIndicesAdapter
import app.forecast.ui.MainToWebAction
import app.forecast.ui.openDailyDetails
import app.forecast.ui.WeatherPollutantAdapter
import app.forecast.ui.SunMoonScrollListener
import app.forecast.ui.MoonAdapter
import app.forecast.ui.WindAdapter
import measurement.PermissionUtils
import measurement.convertTemp
import measurement.formatDate
import measurement.formatTemperature
import measurement.formatTime
import measurement.formatWind
import measurement.setGone
import measurement.isToday
import measurement.isTomorrow
import measurement.isYesterdayDate
import measurement.setLottieIcon
import measurement.startMarquee
import measurement.onClick
import measurement.tint
import measurement.week
import measurement.weekName
import app.weather.viewmodel.MainViewModel
import app.weather.viewmodel.WeatherViewModel
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Each handler looks up its City by position in the activity-wide list and checks the index first,
 * because the list can shrink while this page still exists.
 */
class WeatherFragment : BindingFragment<FragmentWeatherBinding>(FragmentWeatherBinding::inflate) {

    /**
     * The two activity-scoped models are shared by every city page, so all pages use the same unit
     * settings, selected index and ad state. weatherViewModel is created per page.
     */
    val settingsViewModel: MainViewModel by activityViewModels()
    val adViewModel: AdViewModel by activityViewModels()
    val weatherViewModel: WeatherViewModel by viewModels()

    /**
     * Read once, on first access, from the "POSITION" argument. A page created without arguments
     * shows the first city, index DEFAULT_INDEX.
     */
    val position: Int by lazy {
        arguments?.getInt("POSITION") ?: DEFAULT_INDEX
    }

    /**
     * Rows inflated into llDays. Row i shows days[i] of the last daily list, so this list's order
     * must match the day order that applyDailyForecast receives.
     */
    private val dayBindings = ArrayList<ItemDailyBinding>()

    /**
     * The adapters are lazy, so each one is built on first use. By then the fragment is attached,
     * and the width math can call requireActivity.
     */
    private val hourAdapter by lazy {
        HourlyForecastAdapter(WeatherDiffCallbacks.hourItemCallback, this)
    }

    private val windAdapter by lazy {
        WindAdapter(WeatherDiffCallbacks.windItemCallback, this)
    }

    private val detailsAdapter by lazy {
        SimpleInfoAdapter(WeatherDiffCallbacks.hourDetailsDiff)
    }

    private val indicesAdapter by lazy {
        WeatherIndicesAdapter(IndicesDiffCallback, this)
    }

    /**
     * Created when first touched, which is in initUI or a later observer, both after the fragment
     * is attached.
     */
    private val pollutantAdapter by lazy {
        // six pollutant cells share the card width
        val itemWidth = (screenWidth(requireActivity()) - DimenUtils.dp(32) - DimenUtils.dp(10)) / 6
        WeatherPollutantAdapter(PollutantDiffHolder.DIFF_CALLBACK, this, itemWidth)
    }

    private val trendAdapter by lazy {
        // Three moon cells share the card width after 32dp of margin and 13dp of gaps. For
        // example, 1080px minus 135px at density 3 leaves 315px for each cell.
        val itemWidth = (screenWidth(requireActivity()) - DimenUtils.dp(32) - DimenUtils.dp(13)) / 3
        MoonAdapter(DiffCallbacks.moonDiff, this, itemWidth)
    }

    private val dailyAdapter by lazy {
        DailyForecastAdapter(DiffCallbacks.dayItemDiff, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The permission callbacks are set only on API 33 and above. Clearing them here keeps the
        // static holder from keeping this page's lambdas after the fragment is gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.grantedCallback = null
            PermissionUtils.deniedCallback = null
            PermissionUtils.errorCallback = null
            PermissionUtils.cancelCallback = null
        }
    }

    /**
     * The city's stored data is reloaded on every resume, not just when the page is created.
     */
    override fun onResume() {
        super.onResume()
        val cities = settingsViewModel.cities
        if (position in cities.indices) {
            val city = cities[position]
            weatherViewModel.loadCityData(city.key, city.timeZone)
            // refresh the visible city when its data is older than 30 minutes
            if (position == settingsViewModel.selectedCityIndex.value
                && System.currentTimeMillis() - city.updateTime > 1800000L
                && binding.refreshLayout.state != RefreshState.Refreshing
            ) {
                // Posted so that autoRefresh runs after the current layout pass instead of during
                // resume.
                binding.refreshLayout.post { binding.refreshLayout.autoRefresh() }
            }
        }
    }

    /**
     * Returns without wiring anything when the position is outside the city list, so a stale page
     * never subscribes. Otherwise it starts about a dozen independent observers, and each one
     * writes into the same binding and City.
     */
    override fun initData() {
        val cities = settingsViewModel.cities
        if (position !in cities.indices) return
        val city = cities[position]

        lifecycleScope.launch {
            // Emits the current preferences right away and again after every edit. A toggle in
            // initUI therefore ends up here, and the whole page is redrawn in the new units and
            // modes.
            AppPrefs.dataStore(requireActivity()).data.collect { prefs ->
                settingsViewModel.temperatureCelsius = prefs[AppPrefs.temperatureMetricKey] ?: true
                settingsViewModel.visibilityKm = prefs[AppPrefs.visibilityKmKey] ?: true
                settingsViewModel.rainMm = prefs[AppPrefs.rainMmKey] ?: true
                settingsViewModel.ceilingMeters = prefs[AppPrefs.ceilingMetersKey] ?: true
                settingsViewModel.pressureMb = prefs[AppPrefs.pressureMbKey] ?: true
                settingsViewModel.windMetric = prefs[AppPrefs.windMetricKey] ?: true
                settingsViewModel.use24Hour = prefs[AppPrefs.use24HourKey] ?: true
                // Missing keys fall back to the defaults shown, so a fresh install uses metric
                // units, a 24-hour clock, the polyline daily view and hourly wind.
                settingsViewModel.dateFormat = prefs[AppPrefs.dateFormatKey] ?: "MM/dd"
                settingsViewModel.iconStyle = prefs[AppPrefs.iconStyleKey] ?: 0
                settingsViewModel.isDailyList = prefs[AppPrefs.dailyListKey] ?: false
                settingsViewModel.isHourlyWind = prefs[AppPrefs.hourlyWindKey] ?: true

                // Reapplies the cached weather and days from the City, so a unit change shows up
                // before any database flow emits again.
                applyCurrentWeather(city.weather)
                applyDailyForecast(city.days)
                // Rebinds every hourly row in place, since the items stay the same and only the
                // formatting settings changed.
                hourAdapter.notifyItemRangeChanged(0, hourAdapter.itemCount)

                // In hourly mode the button offers the days view, and the reverse in daily mode.
                // The wind range is recomputed from the hourly series before that series is
                // submitted.
                if (settingsViewModel.isHourlyWind) {
                    binding.tvWindStyle.text = getString(R.string.days)
                    binding.tvWindStyle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.polyline_15, 0)
                    if (weatherViewModel.hourlyWinds.isNotEmpty()) {
                        city.maxWindSpeed = weatherViewModel.hourlyWinds.maxOf { it.speed }
                        city.minWindSpeed = weatherViewModel.hourlyWinds.minOf { it.speed }
                        windAdapter.submitList(weatherViewModel.hourlyWinds) {
                            binding.listWind.scrollToPosition(0)
                        }
                    }
                } else {
                    binding.tvWindStyle.text = getString(R.string.hours)
                    binding.tvWindStyle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_15, 0)
                }
            }
        }

        // State 0 with data, on the first city only, queues a one-time WeatherWorker run. State 1
        // ends the pull-to-refresh as failed. State 2 ends it as successful, unless the resource
        // still shows loading.
        weatherViewModel.refreshState.observe(this) { resource ->
            when (resource.state) {
                0 -> if (resource.data != null) {
                    if (settingsViewModel.selectedCityIndex.value == 0) {
                        val request = OneTimeWorkRequest.Builder(WeatherWorker::class.java).build()
                        WorkManager.getInstance(requireActivity()).enqueue(request)
                    }
                }
                1 -> binding.refreshLayout.finishRefresh(false)
                2 -> if (!resource.showsLoading) {
                    binding.refreshLayout.finishRefresh(true)
                }
            }
        }

        // Every new current-weather row from the database goes through applyCurrentWeather, which
        // drops a null row or one with an empty key.
        lifecycleScope.launch {
            AppProviders.database().settingsDao().get(city.key).collect { weather ->
                applyCurrentWeather(weather)
            }
        }

        lifecycleScope.launch {
            // The hour list is submitted as it comes. Entries with a non-null ad are left out of
            // the wind series, so that series holds forecast hours only.
            AppProviders.database().hourDao().get(city.key).collect { hours ->
                hourAdapter.submitList(hours)
                // An empty emission keeps the previous hourlyWinds, so the wind list is not
                // cleared by a transient empty result.
                if (hours.isNotEmpty()) {
                    weatherViewModel.hourlyWinds = hours.filter { it.ad == null }
                        .map { WindItem(it.epochTime, it.windSpeed, it.windDirection, it.windAngle) }
                }
                // The hourly series and its range go to the wind list only in hourly mode. In daily
                // mode applyDailyForecast submits the daily series and its range instead.
                if (settingsViewModel.isHourlyWind && weatherViewModel.hourlyWinds.isNotEmpty()) {
                    city.maxWindSpeed = weatherViewModel.hourlyWinds.maxOf { it.speed }
                    city.minWindSpeed = weatherViewModel.hourlyWinds.minOf { it.speed }
                    windAdapter.submitList(weatherViewModel.hourlyWinds)
                }
            }
        }

        lifecycleScope.launch {
            // Each day's map entry holds its weathers. The first one with isDay becomes day, and
            // the first without it becomes night. A day that lacks either one makes first throw.
            // Only the last 16 days are kept.
            AppProviders.database().dayDao().get(city.key).collect { map ->
                val days = map.map { (dayItem, weathers) ->
                    dayItem.day = weathers.first { it.isDay }
                    dayItem.night = weathers.first { !it.isDay }
                    dayItem
                }.takeLast(16)
                // Stored on the City so that later preference changes can redraw the days without
                // waiting for the database.
                city.days = days
                applyDailyForecast(days)
            }
        }

        lifecycleScope.launch {
            // A null summary leaves the previous alert, air and headline views as they are.
            AppProviders.database().alertDao().get(city.key).collect { summary ->
                val binding = binding
                if (summary != null) {
                    // A blank headline hides both the headline text and the divider line under it.
                    binding.tvHeadlineText.setGone(summary.headline.isBlank())
                    binding.lineDays2.setGone(summary.headline.isBlank())
                    binding.tvHeadlineText.text = summary.headline
                    binding.tvAir.text = "${summary.airIndex} ${summary.airCategory}"
                    binding.tvAirCategory.text = "${summary.airIndex} - ${summary.airCategory}"
                    // The air progress view is drawn with two paints: the point is a filled round
                    // dot, and the track is a stroked line. Both take their colours and sizes from
                    // the view's own fields. invalidate then redraws the view with the new
                    // progress.
                    val airProgress = binding.airProgress
                    airProgress.progress = summary.airIndex
                    val progressPaint = airProgress.pointPaint
                    progressPaint.color = airProgress.pointColor
                    progressPaint.style = Paint.Style.FILL
                    progressPaint.strokeWidth = airProgress.pointSize
                    progressPaint.strokeCap = Paint.Cap.ROUND
                    val trackPaint = airProgress.linePaint
                    trackPaint.color = airProgress.progressColor
                    trackPaint.style = Paint.Style.STROKE
                    trackPaint.strokeWidth = airProgress.lineWidth
                    airProgress.invalidate()
                    binding.tvHazardStatement.text = summary.description
                }
            }
        }

        // These view-model lists replace the cached City lists that initUI submitted first.
        weatherViewModel.airPollutants.observe(this) { list ->
            pollutantAdapter.submitList(list)
        }

        weatherViewModel.indices.observe(this) { list ->
            indicesAdapter.submitList(list)
        }

        weatherViewModel.alerts.observe(this) { list ->
            showAlerts(list)
        }

        // A blank title falls back to the default hourly heading, in the same way as the initial
        // fill in initUI.
        weatherViewModel.hourTitle.observe(this) { title ->
            binding.tvHoursTitle.text = if (title.isBlank()) getString(R.string.hour_forecast) else title
        }

        // Fires when the pager page changes. Only the page that is now selected acts: it refreshes
        // stale data and resizes its daily card to the current list or polyline mode.
        settingsViewModel.currentPage.observe(this) {
            if (position == settingsViewModel.selectedCityIndex.value) {
                if (System.currentTimeMillis() - city.updateTime > 1800000L
                    && binding.refreshLayout.state != RefreshState.Refreshing
                ) {
                    binding.refreshLayout.post { binding.refreshLayout.autoRefresh() }
                }
                animateDetailsHeight(binding)
            }
        }

        lifecycleScope.launch {
            adViewModel.nativeAdState.collect { nativeAd ->
                binding.adNative.adView.setGone(nativeAd == null)
                if (nativeAd != null) {
                    val adBinding = binding.adNative
                    val adView = adBinding.root
                    val mediaView = adBinding.adMedia
                    // The media view is sized at 0.42857143 of the ad width, so a 700px-wide ad
                    // gets 300px of media height.
                    mediaView.layoutParams.height = (adView.width * 0.42857143f).toInt()
                    adView.setMediaView(mediaView)
                    val headlineView = adBinding.adHeadline
                    adView.setHeadlineView(headlineView)
                    val bodyView = adBinding.adBody
                    adView.setBodyView(bodyView)
                    val callToActionView = adBinding.adCallToAction
                    adView.setCallToActionView(callToActionView)
                    val iconView = adBinding.adAppIcon
                    adView.setIconView(iconView)
                    headlineView.text = nativeAd.headline
                    val mediaContent = nativeAd.mediaContent
                    if (mediaContent != null) {
                        mediaView.setMediaContent(mediaContent)
                    }
                    // A missing body or call to action is made INVISIBLE, which keeps its space in
                    // the layout. A missing icon is made GONE, which collapses its space.
                    if (nativeAd.body == null) {
                        bodyView.visibility = View.INVISIBLE
                    } else {
                        bodyView.visibility = View.VISIBLE
                        bodyView.text = nativeAd.body
                    }
                    if (nativeAd.callToAction == null) {
                        callToActionView.visibility = View.INVISIBLE
                    } else {
                        callToActionView.visibility = View.VISIBLE
                        callToActionView.text = nativeAd.callToAction
                    }
                    if (nativeAd.icon == null) {
                        iconView.visibility = View.GONE
                    } else {
                        iconView.setImageDrawable(nativeAd.icon?.drawable)
                        iconView.visibility = View.VISIBLE
                    }
                    // Called last, after every asset view is assigned and filled, so that the ad
                    // view registers the finished layout.
                    adView.setNativeAd(nativeAd)
                }
            }
        }
    }

    /**
     * Sets up the views, list managers and click handlers once for each view. It ends by filling
     * the alerts, indices, pollutants and hourly title from the cached City, so these show before
     * the observers in initData deliver.
     */
    override fun initUI() {
        val binding = binding
        val orange = ContextCompat.getColor(requireActivity(), R.color.orange)
        val blue = ContextCompat.getColor(requireActivity(), R.color.weather_blue)
        val temperatureView = binding.dayTempView
        // The temperature chart gives each day a 70dp column, with orange for the high line and
        // blue for the low line. applyDailyForecast multiplies this column width by the number of
        // days to get the chart width.
        temperatureView.itemWidth = DimenUtils.dp(70)
        temperatureView.lineWidth = DimenUtils.dp(2)
        temperatureView.pointRadius = DimenUtils.dp(7)
        temperatureView.pointStroke = DimenUtils.dp(1)
        temperatureView.shadowColor = Color.parseColor("#80000000")
        temperatureView.shadowRatio = 0.36f
        temperatureView.highLineColor = orange
        temperatureView.highPointColor = orange
        temperatureView.highPointFillColor = Color.WHITE
        temperatureView.lowLineColor = blue
        temperatureView.lowPointColor = blue
        temperatureView.lowPointFillColor = Color.WHITE

        val sunYellow = ContextCompat.getColor(requireActivity(), R.color.sun_yellow)
        val moonBlue = ContextCompat.getColor(requireActivity(), R.color.moon_blue)
        val white30 = ContextCompat.getColor(requireActivity(), R.color.white30)
        val sunView = binding.sunView
        // The same view class draws both arcs. isSun and the path colours pick whether it draws
        // the sun or the moon.
        sunView.isSun = true
        sunView.sunPathColor = sunYellow
        sunView.moonPathColor = white30
        sunView.strokeWidth = DimenUtils.dp(2)
        val moonView = binding.moonView
        moonView.isSun = false
        moonView.sunPathColor = moonBlue
        moonView.moonPathColor = white30
        moonView.strokeWidth = DimenUtils.dp(2)

        val rvHours = binding.listHours
        // Fixed size is allowed because the adapter changes do not change the list's own size.
        rvHours.setHasFixedSize(true)
        rvHours.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        rvHours.adapter = hourAdapter

        val rvWind = binding.listWind
        rvWind.setHasFixedSize(true)
        rvWind.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        rvWind.adapter = windAdapter

        val rvPollutants = binding.listAirs
        rvPollutants.setHasFixedSize(true)
        // Pollutant cells are sized to fill the width exactly, as set in pollutantAdapter, so
        // horizontal scrolling is turned off.
        rvPollutants.layoutManager = object : LinearLayoutManager(requireActivity(), HORIZONTAL, false) {
            override fun canScrollHorizontally() = false
        }
        rvPollutants.adapter = pollutantAdapter

        val rvTrend = binding.listMoon
        rvTrend.setHasFixedSize(true)
        rvTrend.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        rvTrend.adapter = trendAdapter

        val rvDetails = binding.listDetails
        rvDetails.setHasFixedSize(true)
        // The details and indices grids have three columns, and vertical scrolling is turned off
        // so that the outer scroll view scrolls the page.
        rvDetails.layoutManager = object : GridLayoutManager(requireActivity(), 3) {
            override fun canScrollVertically() = false
        }
        rvDetails.adapter = detailsAdapter

        val rvIndices = binding.listIndices
        rvIndices.setHasFixedSize(true)
        rvIndices.layoutManager = object : GridLayoutManager(requireActivity(), 3) {
            override fun canScrollVertically() = false
        }
        rvIndices.adapter = indicesAdapter

        // The daily list view also does not scroll by itself. animateDetailsHeight gives its card
        // the height it needs.
        val recyclerViewDays = binding.recyclerViewDays
        recyclerViewDays.setHasFixedSize(true)
        recyclerViewDays.layoutManager = object : LinearLayoutManager(requireActivity()) {
            override fun canScrollVertically() = false
        }
        recyclerViewDays.adapter = dailyAdapter

        // underlined, anti-aliased link texts
        val linkFlags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.tvDaysMore.paint.flags = linkFlags
        binding.tvAlert.paint.flags = linkFlags
        binding.tvIndicesMore.paint.flags = linkFlags
        binding.tvAirMore.paint.flags = linkFlags
        binding.tvSunMoonMore.paint.flags = linkFlags

        val ivRadar = binding.ivRadar
        // The radar preview is a local drawable, loaded in full ARGB_8888 colour at immediate
        // priority, with memory and disk caching allowed.
        val request = Glide.with(ivRadar)
            .load(R.drawable.radar_preview)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .priority(Priority.IMMEDIATE)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        request.listener(ImageLoadListener(null))
        request.into(ivRadar)

        binding.tvHoursTitle.startMarquee()
        binding.tvAlert.startMarquee()
        binding.tvHeadlineText.startMarquee()

        val lottieViewRadar = binding.lottieViewRadar
        // The animation is loaded from the app's assets. If loading fails, only an error report is
        // sent, and the rest of initUI still runs.
        try {
            lottieViewRadar.imageAssetsFolder = "radar/images"
            lottieViewRadar.setAnimation("radar/radar.json")
            lottieViewRadar.playAnimation()
        } catch (e: Exception) {
            ErrorLog.report(lottieViewRadar.context, "Lottie", "radar")
        }

        // The navigation handlers first ask the ad model for an interstitial, then navigate
        // through the parent fragment's controller. If there is no parent, the safe calls skip the
        // navigation.
        binding.tvDaysMore.onClick(lifecycleScope) {
            adViewModel.showInterstitialIfAllowed(requireActivity())
            parentFragment?.findNavController()?.navigate(R.id.action_mainFragment_to_dailyFragment)
        }

        binding.tvSunMoonMore.onClick(lifecycleScope) {
            adViewModel.showInterstitialIfAllowed(requireActivity())
            val action = ActionMainFragmentToSunMoonFragment(0)
            parentFragment?.findNavController()?.navigate(action)
        }

        binding.viewAir.onClick(lifecycleScope) {
            adViewModel.showInterstitialIfAllowed(requireActivity())
            openPollutants()
        }

        binding.tvAir.onClick(lifecycleScope) {
            adViewModel.showInterstitialIfAllowed(requireActivity())
            openPollutants()
        }

        binding.viewIndices.onClick(lifecycleScope) {
            adViewModel.showInterstitialIfAllowed(requireActivity())
            parentFragment?.findNavController()?.navigate(R.id.action_mainFragment_to_indicesFragment)
        }

        // The alert screen receives the City's cached alerts as an array, not the latest list from
        // the view model.
        binding.viewAlert.onClick(lifecycleScope) {
            if (position in settingsViewModel.cities.indices) {
                val city = settingsViewModel.cities[position]
                adViewModel.showInterstitialIfAllowed(requireActivity())
                val items = city.alerts.toTypedArray()
                val action = ActionMainFragmentToAlertFragment(items)
                parentFragment?.findNavController()?.navigate(action)
            }
        }

        // The web screen receives the city title and coordinates, with lat and lon as strings.
        binding.viewRadar.onClick(lifecycleScope) {
            if (position in settingsViewModel.cities.indices) {
                adViewModel.showInterstitialIfAllowed(requireActivity())
                val city = settingsViewModel.cities[position]
                val title = city.pickNonBlankText()
                val lat = city.lat.toString()
                val lon = city.lon.toString()
                val action = MainToWebAction(title, lat, lon)
                parentFragment?.findNavController()?.navigate(action)
            }
        }

        // This handler only writes the inverted flag. The preference collector in initData then
        // reruns applyDailyForecast, which swaps the views and labels.
        binding.tvDailyStyle.onClick(lifecycleScope) {
            lifecycleScope.launch(Dispatchers.IO) {
                AppPrefs.dataStore(requireActivity()).edit { prefs ->
                    prefs[AppPrefs.dailyListKey] = !settingsViewModel.isDailyList
                }
            }
        }

        // Inverts the wind mode in the same way. The collector then submits the hourly series, or
        // applyDailyForecast submits the daily series.
        binding.tvWindStyle.onClick(lifecycleScope) {
            lifecycleScope.launch(Dispatchers.IO) {
                AppPrefs.dataStore(requireActivity()).edit { prefs ->
                    prefs[AppPrefs.hourlyWindKey] = !settingsViewModel.isHourlyWind
                }
            }
        }

        // Every pull-to-refresh fetches the whole forecast for this page's city again.
        binding.refreshLayout.setOnRefreshListener {
            weatherViewModel.fetchWeather(settingsViewModel.cities[position])
        }

        // A tap only forces the arc view to redraw.
        sunView.onClick(lifecycleScope) {
            binding.sunView.invalidate()
        }
        moonView.onClick(lifecycleScope) {
            binding.moonView.invalidate()
        }

        binding.scrollView.setOnScrollChangeListener(SunMoonScrollListener(this, binding, Rect()))

        if (position in settingsViewModel.cities.indices) {
            val city = settingsViewModel.cities[position]
            indicesAdapter.submitList(city.indices)
            showAlerts(city.alerts)
            pollutantAdapter.submitList(city.pollutants)
            var hourTitle = city.hourTitle
            if (hourTitle.isBlank()) {
                hourTitle = getString(R.string.hour_forecast)
            }
            binding.tvHoursTitle.text = hourTitle
        }

        val bindings = dayBindings
        // Inflates 15 rows, 0..14, for each new view (the page outlives its view when the main
        // screen is left). applyDailyForecast then adds or removes a row to match the day count.
        bindings.clear()
        (0..14).forEach { _ ->
            val dayBinding = ItemDailyBinding.inflate(LayoutInflater.from(requireActivity()), binding.root, false)
            // The rows are added to llDays in order, so row i in dayBindings is child i of the
            // container.
            binding.llDays.addView(dayBinding.root)
            bindings.add(dayBinding)
        }

        // Only the first city asks, only on API 33 and above, and only while notification
        // permission is missing. If the user grants it, one WeatherWorker run is queued. The other
        // three callbacks do nothing.
        if (settingsViewModel.selectedCityIndex.value == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && !PermissionUtils.hasPermissions(requireActivity(), arrayOf("android.permission.POST_NOTIFICATIONS"))
        ) {
            PermissionUtils.setCallbacks(
                requireActivity(),
                {
                    val request = OneTimeWorkRequest.Builder(WeatherWorker::class.java).build()
                    WorkManager.getInstance(requireActivity()).enqueue(request)
                },
                {},
                {},
                {}
            )
            // The permissions that still need asking are launched through the activity's
            // permission launcher. If that launcher is null, the safe call skips the request.
            PermissionUtils.requestPermissions(
                requireActivity(),
                arrayOf("android.permission.POST_NOTIFICATIONS")
            ) { permissions: List<String> ->
                (requireActivity() as MainActivity).permissionLauncher?.launch(permissions.toTypedArray())
            }
        }
    }

    /**
     * Fills the header and the details grid, stores the weather on the City and, for the selected
     * page, sets the dark mode and card backgrounds. It returns without doing anything for a null
     * weather, an empty key or a missing city.
     */
    private fun applyCurrentWeather(weather: Weather?) {
        if (weather == null || weather.key.isEmpty()) return
        val binding = binding
        val settings = settingsViewModel
        // A page whose city has left the list shows nothing.
        val city = settings.cities.getOrNull(position) ?: return
        city.weather = weather

        // The daily rows are rebound so that they read the new weather.
        if (dailyAdapter.itemCount > 0) {
            dailyAdapter.notifyItemRangeChanged(0, dailyAdapter.itemCount)
        }

        // Dark mode, the backgrounds and the activity animation are shared by all pages, so only
        // the page that is shown may set them.
        if (settings.selectedCityIndex.value == position) {
            // The check below is true for every icon except 26 and 33 through 44. For example, 27
            // and 45 both count as day.
            val icon = weather.weatherIcon
            // day icons are 1..25 and 29..32; 26 and 33..44 are night icons
            settings.isDarkMode = icon in 1..25 || icon != 26 && (icon in 29..32 || icon !in 33..44)
            settings.applyBackground(binding.viewHours, false)
            settings.applyBackground(binding.viewDays, false)
            settings.applyBackground(binding.viewDetails, false)
            settings.applyBackground(binding.viewWind, false)
            settings.applyBackground(binding.viewSunMoon, false)
            settings.applyBackground(binding.viewIndices, true)
            settings.applyBackground(binding.viewAir, true)
            settings.applyBackground(binding.viewRadar, true)
            settings.applyBackground(binding.adNative.adSubView, false)

            (requireActivity() as MainActivity).loadPagAnimation(icon)
        }

        // Each value is stored in imperial units and converted only when the metric flag is set.
        binding.tvTem.text = weather.temperature.formatTemperature(settings.temperatureCelsius)
        val realFeel = requireContext().getString(
            R.string.real_feel_opt,
            weather.realFeelTemperature.formatTemperature(settings.temperatureCelsius)
        )
        binding.tvFeelTem.text = String.format(realFeel)
        binding.tvPhrase.text = weather.longPhrase
        binding.tvWind.text = weather.windSpeed.formatWind(settings.windMetric)

        val rainfall: String
        // Converts inches to millimetres and keeps at most one decimal place, using US number
        // format. For example, 0.5in / 0.03937 gives "12.7mm".
        if (settings.rainMm) {
            val numberInstance = NumberFormat.getNumberInstance(Locale.US)
            numberInstance.maximumFractionDigits = 1
            rainfall = numberInstance.format(weather.precipitation / 0.03937) + "mm"
        } else {
            rainfall = "${weather.precipitation}in"
        }

        // Converts feet to rounded metres: 10000ft gives 3048m.
        val ceiling = if (settings.ceilingMeters) {
            "${(weather.ceiling / 3.2808).roundToInt()}m"
        } else {
            "${weather.ceiling}ft"
        }

        // Converts inHg to rounded millibars: 29.92inHg gives 1013mb.
        val pressure = if (settings.pressureMb) {
            "${(weather.pressure / 0.02953).roundToInt()}mb"
        } else {
            "${weather.pressure}inHg"
        }

        val visibility: String
        // Converts miles to kilometres with one decimal place: 10mi gives "16.1km".
        if (settings.visibilityKm) {
            val numberInstance = NumberFormat.getNumberInstance(Locale.US)
            numberInstance.maximumFractionDigits = 1
            visibility = numberInstance.format(weather.visibility * 1.609344) + "km"
        } else {
            visibility = "${weather.visibility}mi"
        }

        // Nine fixed cells fill the three-column details grid in three rows, in this order.
        detailsAdapter.submitList(
            listOf(
                HourDetails(R.drawable.details_humidity, getString(R.string.humidity), "${weather.relativeHumidity}%"),
                HourDetails(
                    R.drawable.details_dew,
                    getString(R.string.dew_point),
                    weather.dewPoint.formatTemperature(settings.temperatureCelsius)
                ),
                HourDetails(R.drawable.details_rain, getString(R.string.rainfall), rainfall),
                HourDetails(
                    R.drawable.details_uv,
                    getString(R.string.uv_index),
                    "${weather.uvIndex} ${weather.uvIndexText}"
                ),
                HourDetails(R.drawable.details_cloud, getString(R.string.ceiling), ceiling),
                HourDetails(R.drawable.details_cloudcover, getString(R.string.cloud_cover), "${weather.cloudCover}%"),
                HourDetails(R.drawable.details_pressure, getString(R.string.pressure), pressure),
                HourDetails(R.drawable.details_visibility, getString(R.string.visibility), visibility),
                HourDetails(
                    R.drawable.details_wind_gust,
                    getString(R.string.wind_gust),
                    weather.windGust.formatWind(settings.windMetric)
                )
            )
        )
    }

    /**
     * Redraws the daily section from days: the row labels and icons, the trend and daily lists,
     * the temperature chart, the daily wind series and the sun and moon arcs. It returns early for
     * an empty list, before initUI has made the rows, or for a missing city.
     */
    private fun applyDailyForecast(days: List<DayItem>) {
        if (days.isEmpty()) return
        val bindings = dayBindings
        if (bindings.isEmpty()) return
        if (position !in settingsViewModel.cities.indices) return

        val binding = binding
        val recyclerViewDays = binding.recyclerViewDays
        val tvDailyStyle = binding.tvDailyStyle
        val listDays = binding.listDays
        // In list mode the recycler is shown and the button offers the polyline view. In chart
        // mode the horizontal day strip is shown and the button offers the list view.
        if (settingsViewModel.isDailyList) {
            recyclerViewDays.visibility = View.VISIBLE
            listDays.setGone(true)
            tvDailyStyle.text = getString(R.string.polyline)
            tvDailyStyle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.polyline_15, 0)
        } else {
            recyclerViewDays.setGone(true)
            listDays.visibility = View.VISIBLE
            tvDailyStyle.text = getString(R.string.list)
            tvDailyStyle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_15, 0)
        }

        animateDetailsHeight(binding)
        val timeZone = if (position in settingsViewModel.cities.indices) {
            settingsViewModel.cities[position].timeZone
        } else {
            ""
        }
        // The daily wind series is rebuilt from scratch on every call, one entry for each day that
        // is not yesterday.
        weatherViewModel.dailyWinds.clear()
        val trendItems = ArrayList<DayWeather>()
        val currentTime = System.currentTimeMillis()

        val container = binding.llDays
        // Each call adds or removes at most one row, at the front. With 16 days and 15 rows, for
        // example, one row is added. Days that still have no row are skipped by the index check
        // below.
        if (days.size > bindings.size) {
            val dayBinding = ItemDailyBinding.inflate(LayoutInflater.from(requireActivity()), binding.root, false)
            container.addView(dayBinding.root, 0)
            bindings.add(0, dayBinding)
        } else if (days.size < bindings.size) {
            container.removeViewAt(0)
            bindings.removeAt(0)
        }

        // Starts at 0, so the first day that is not yesterday always adds a trend entry, unless
        // its category is 0.
        var lastCategory = 0
        days.forEachIndexed { dayIndex, dayItem ->
            val date = dayItem.epochDate * 1000
            // Epoch seconds are turned into milliseconds before the comparison. Being yesterday is
            // also written onto the item, and the trend, the wind series and the chart read that
            // flag later.
            val label = if (date.isYesterdayDate(currentTime, timeZone)) {
                dayItem.isYesterday = true
                getString(R.string.yesterday)
            } else if (date.isToday(currentTime, timeZone)) {
                getString(R.string.today)
            } else if (date.isTomorrow(currentTime, timeZone)) {
                getString(R.string.tomorrow)
            } else {
                weekName(requireActivity(), Date(date).week(timeZone))
            }

            // Each row gets a click handler bound to its index, so a tap opens the daily details
            // at that day.
            if (dayIndex in bindings.indices) {
                val dayBinding = bindings[dayIndex]
                dayBinding.root.onClick(lifecycleScope) { openDailyDetails(this, dayIndex) }
                dayBinding.tvWeek.text = label
                val (animation, rainChance, rainIcon) = dayItem.selectForecastPeriod(timeZone)
                dayBinding.lottieView.setLottieIcon(settingsViewModel.iconStyle, animation)
                // The rain chance shows only when both the chance and the icon resource are
                // positive. Otherwise the old text and image are cleared, because rows are reused.
                if (rainChance > 0 && rainIcon > 0) {
                    dayBinding.tvRain.text = "$rainChance%"
                    dayBinding.ivRain.setImageResource(rainIcon)
                } else {
                    dayBinding.tvRain.text = ""
                    dayBinding.ivRain.setImageDrawable(null)
                }
                dayBinding.tvDate.text = date.formatDate(settingsViewModel.dateFormat, timeZone)
            }

            // one trend entry per change of the night's weather category
            val category = ForecastMappings.iconCategory(dayItem.night.icon)
            // For example, night categories 1, 1, 2, 1 give three trend entries.
            if (!dayItem.isYesterday && category != lastCategory) {
                trendItems.add(dayItem.night)
                lastCategory = category
            }
            if (!dayItem.isYesterday) {
                var windSource: DayWeather
                // For today, the night period is used once the current time has passed the day's
                // set time. Every later day uses the day period.
                if (label == getString(R.string.today)) {
                    windSource = dayItem.day
                    if (currentTime >= windSource.epochSet * 1000) {
                        windSource = dayItem.night
                    }
                } else {
                    windSource = dayItem.day
                }
                weatherViewModel.dailyWinds.add(
                    WindItem(windSource.epochDate, windSource.windSpeed, windSource.windDirection, windSource.windDegrees)
                )
            }
        }

        // The first nine days go to the list and set the view model's range. That range is always
        // converted with convertTemp(true), whatever the temperature setting.
        val shownDays = days.take(9)
        weatherViewModel.maxTemp = shownDays.maxOf { it.day.temperature }.convertTemp(true)
        weatherViewModel.minTemp = shownDays.minOf { it.night.temperature }.convertTemp(true)
        dailyAdapter.submitList(shownDays)
        trendAdapter.submitList(trendItems)

        // In daily wind mode the wind range comes from this series, which mirrors what the hours
        // collector does for hourly mode.
        if (!settingsViewModel.isHourlyWind && weatherViewModel.dailyWinds.isNotEmpty()) {
            if (position in settingsViewModel.cities.indices) {
                val city: City = settingsViewModel.cities[position]
                city.maxWindSpeed = weatherViewModel.dailyWinds.maxOf { it.speed }
                city.minWindSpeed = weatherViewModel.dailyWinds.minOf { it.speed }
                windAdapter.submitList(weatherViewModel.dailyWinds.toList()) {
                    binding.listWind.scrollToPosition(0)
                }
            }
        }

        // The chart gets every day, converted to the chosen unit. skipFirst tells the chart that
        // its first column is yesterday.
        val highTemps = days.map { it.day.temperature.convertTemp(settingsViewModel.temperatureCelsius) }
        val lowTemps = days.map { it.night.temperature.convertTemp(settingsViewModel.temperatureCelsius) }
        var shownDay = days[0]
        val skipFirst = shownDay.isYesterday
        val temperatureView = binding.dayTempView
        if (highTemps.size == lowTemps.size && highTemps.isNotEmpty() && lowTemps.isNotEmpty()) {
            temperatureView.highTemps = highTemps
            temperatureView.lowTemps = lowTemps
            temperatureView.skipFirst = skipFirst
            temperatureView.maxTemp = highTemps.maxOf { it }
            temperatureView.minTemp = lowTemps.minOf { it }
        }
        // The view computes its points, paths and shadows from the values when it draws.
        temperatureView.invalidate()
        // The chart width grows with the number of days. For example, 16 days at a 70dp column
        // width makes 1120dp, so requestLayout is needed to resize it.
        temperatureView.viewWidth = (temperatureView.itemWidth * temperatureView.highTemps.size).toInt()
        temperatureView.requestLayout()

        // When the list starts with yesterday, the header and arcs show the next day instead. The
        // strip is also scrolled one column to hide yesterday, but only if it is still at the
        // start. With a single day the method stops here, and the header and arcs keep their old
        // values.
        if (shownDay.isYesterday) {
            if (days.size <= 1) return
            shownDay = days[1]
            if (listDays.scrollX == 0) {
                listDays.post {
                    binding.listDays.scrollTo(binding.dayTempView.itemWidth.toInt(), 0)
                }
            }
        }

        binding.tvMaxMin.text = shownDay.day.temperature.formatTemperature(settingsViewModel.temperatureCelsius) +
            " / " + shownDay.night.temperature.formatTemperature(settingsViewModel.temperatureCelsius)

        // The rise and set times are epoch seconds. The sun takes its times from the day period
        // and the moon from the night period.
        val sunrise = shownDay.day.epochRise
        val moonrise = shownDay.night.epochRise
        val sunset = shownDay.day.epochSet
        binding.sunView.setRiseAndSetTime(sunrise, sunset)
        val moonset = shownDay.night.epochSet
        binding.moonView.setRiseAndSetTime(moonrise, moonset)
        // A time of 0 shows "_" instead of a formatted time.
        binding.tvSunStartTime.text = if (sunrise == 0L) "_" else
            Date(sunrise * 1000).formatTime(timeZone, settingsViewModel.use24Hour)
        binding.tvSunEndTime.text = if (sunset == 0L) "_" else
            Date(sunset * 1000).formatTime(timeZone, settingsViewModel.use24Hour)
        binding.tvMoonStartTime.text = if (moonrise == 0L) "_" else
            Date(moonrise * 1000).formatTime(timeZone, settingsViewModel.use24Hour)
        binding.tvMoonEndTime.text = if (moonset != 0L)
            Date(moonset * 1000).formatTime(timeZone, settingsViewModel.use24Hour) else "_"
    }

    /**
     * The counter shows only for two or more alerts, and the card hides when there are none. The
     * card shows the first alert, with the warning icon tinted by that alert's colour. parseColor
     * throws on a malformed hex string.
     */
    private fun showAlerts(items: List<AlertItem>) {
        val binding = binding
        binding.tvAlertSize.text = items.size.toString()
        binding.tvAlertSize.setGone(items.size < 2)
        binding.viewAlert.setGone(items.isEmpty())
        if (items.isNotEmpty()) {
            val alertItem = items[0]
            binding.tvAlert.text = alertItem.description
            val warningIcon = ContextCompat.getDrawable(requireActivity(), R.drawable.home_warning)
            val tintedIcon = warningIcon?.tint(Color.parseColor(alertItem.colorHex))
            binding.ivWarning.setImageDrawable(tintedIcon)
        }
    }

    private fun animateDetailsHeight(binding: FragmentWeatherBinding) {
        // The target height is 588dp in list mode and 324dp in chart mode. The animation runs from
        // the current height and is skipped when the card already has the target height.
        val targetHeight = DimenUtils.dp(if (settingsViewModel.isDailyList) 588 else 324)
        val viewDays = binding.viewDays
        if (targetHeight != viewDays.height.toFloat()) {
            val animator = ValueAnimator.ofFloat(viewDays.height.toFloat(), targetHeight)
            animator.addUpdateListener(DayViewHeightListener(binding))
            animator.duration = 500L
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
        }
    }

    /**
     * Passes the pollutant list the adapter shows now to the air quality screen as an array.
     */
    fun openPollutants() {
        val pollutants = pollutantAdapter.currentList.toTypedArray()
        val action = ActionMainFragmentToAqiFragment(pollutants)
        parentFragment?.findNavController()?.navigate(action)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
