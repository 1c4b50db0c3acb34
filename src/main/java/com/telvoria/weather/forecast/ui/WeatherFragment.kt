/*
 * Shows the weather for one saved city, chosen by the index in the fragment arguments, and opens
 * detail screens from it. initView attaches adapters to five lists, fills the header, current
 * conditions and wind text from the city record already held by CitiesViewModel, and sets up the
 * refresh, scroll, panel and native ad handlers. A pull to refresh, or the single automatic
 * refresh on the first onStart, calls loadData, which asks WeatherViewModel for five data sets;
 * the observers registered in onStarted receive the results. Each click handler acts only while
 * this fragment is the current navigation destination, then logs an event, requests an
 * interstitial and navigates with values taken from the current city.
 */
package com.telvoria.weather.forecast.ui

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.events.EventLogger
import app.weather.forecast.core.ui.AirObserver
import app.weather.forecast.core.ui.AlertDirection
import app.weather.forecast.core.ui.AlertsObserver
import app.weather.forecast.core.ui.AqiDirection
import app.weather.forecast.core.ui.BottomPanelRunnable
import app.weather.forecast.core.ui.DailyDirection
import app.weather.forecast.core.ui.DailyObserver
import app.weather.forecast.core.ui.DayItemListener
import app.weather.forecast.core.ui.HourlyObserver
import app.weather.forecast.core.ui.IndicesDirection
import app.weather.forecast.core.ui.IndicesObserver
import app.weather.forecast.core.ui.RadarDirection
import app.weather.forecast.core.ui.TopPanelRunnable
import app.weather.forecast.core.ui.WeatherScrollListener
import app.weather.forecast.core.util.AdManager
import app.weather.forecast.core.util.LayoutHolder
import app.weather.forecast.core.util.NativeAdCallback
import app.weather.forecast.core.util.ServiceLocator
import app.weather.forecast.core.util.SettingsPrefs
import app.weather.forecast.core.util.UnitFormatter
import com.google.android.gms.ads.nativead.NativeAdView
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseFragment
import com.telvoria.weather.forecast.bean.Alert
import com.telvoria.weather.forecast.bean.api.Air
import com.telvoria.weather.forecast.bean.day.DailyForecastsBean
import com.telvoria.weather.forecast.bean.day.TemperatureDayBean
import com.telvoria.weather.forecast.databinding.FragmentWeatherBinding
import com.telvoria.weather.forecast.ui.adapter.AirAdapter
import com.telvoria.weather.forecast.ui.adapter.DayAdapter
import com.telvoria.weather.forecast.ui.adapter.HourAdapter
import com.telvoria.weather.forecast.ui.adapter.IndicesMainAdapter
import com.telvoria.weather.forecast.ui.adapter.WindAdapter
import com.telvoria.weather.forecast.ui.model.CitiesViewModel
import com.telvoria.weather.forecast.ui.model.WeatherViewModel
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class WeatherFragment : BaseFragment<FragmentWeatherBinding>() {
    override val layoutId = R.layout.fragment_weather

    /**
     * Read once from the "CITY" argument, falling back to 0 when the fragment has no arguments;
     * currentCity checks it against the list size before using it.
     */
    val cityIndex by lazy {
        arguments?.getInt("CITY") ?: 0
    }
    /**
     * Scoped to the host activity, so every city page reads the same city list, while
     * weatherViewModel is scoped to this fragment, so each page holds its own forecast data.
     */
    val citiesViewModel: CitiesViewModel by activityViewModels()
    val weatherViewModel: WeatherViewModel by viewModels()
    val hourAdapter by lazy { HourAdapter() }
    /**
     * Reading the week array needs resources, so this block must first run after the fragment is
     * attached; initView is the first place that reads dayAdapter.
     */
    val dayAdapter by lazy {
        DayAdapter().apply {
            weekArray = resources.getStringArray(R.array.week)
        }
    }
    val airAdapter by lazy { AirAdapter() }
    val windAdapter by lazy { WindAdapter() }
    val indicesAdapter by lazy { IndicesMainAdapter() }

    val iconIds = intArrayOf(
        R.mipmap.weather1, R.mipmap.weather2, R.mipmap.weather3,
        R.mipmap.weather4, R.mipmap.weather5, R.mipmap.weather6
    )

    var pendingIndex = 0
    var lastIndex = 0
    var isRefreshing = false
    var isLoaded = false
    var scrollY = 0

    /**
     * Built from binding on first use, so it must not be read before the view is bound.
     */
    val parentHolder by lazy { LayoutHolder(binding.parentView) }

    override fun initView() {
        binding.bindFragment(this)
        ServiceLocator.applyStyle(binding.headlineText)

        // Lists and adapters pair as written here: dailyList uses airAdapter, pagerList
        // hourAdapter, hourlyList dayAdapter, forecastList windAdapter and alertList
        // indicesAdapter. Only dailyList scrolls vertically.
        binding.dailyList.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mainActivity)
            adapter = airAdapter
        }
        binding.pagerList.run {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = hourAdapter
        }
        binding.hourlyList.run {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = dayAdapter
        }
        binding.forecastList.run {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = windAdapter
        }
        binding.alertList.run {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = indicesAdapter
        }
        // These three calls fill the page from the stored city record, so values appear before any
        // network reply. Each one returns without effect when the index is out of range.
        bindCurrentWeather()
        bindHeader()
        bindWind()
        // Each pull reloads all five data sets for the current city.
        binding.refreshLayout.setOnRefreshListener { loadData() }
        dayAdapter.listener = DayItemListener(this)

        // post queues the runnable on the view, so it runs after initView has returned instead of
        // during it.
        binding.bottomPanel.post(BottomPanelRunnable(this))

        binding.scrollView.setOnScrollChangeListener(WeatherScrollListener(this))

        binding.topPanel.post(TopPanelRunnable(this))

        // Show the already loaded native ad, or fill the view once one arrives
        val nativeAdView = binding.overlayView as NativeAdView
        val nativeAd = mainActivity.nativeAd
        if (nativeAd != null) {
            nativeAdView.visibility = View.VISIBLE
            AdManager.populateNativeAd(nativeAd, nativeAdView)
        } else {
            // The activity keeps a single callback, so this assignment replaces any callback set
            // earlier.
            mainActivity.onNativeAdLoaded = NativeAdCallback(nativeAdView)
        }
    }

    fun onAlertClick(view: View) {
        // Taps are ignored once navigation has left this destination, so a second tap during a
        // transition can't start a second navigation.
        if (findNavController().currentDestination?.id != R.id.weatherFragment) return
        EventLogger.log("Alert")
        // The callback is empty, so the navigation below does not depend on the ad's outcome.
        AdManager.showInterstitial(mainActivity) { }
        val city = currentCity() ?: return
        // Until currentAlert is assigned, a tap logs the event and requests an ad but does not
        // navigate.
        val alert = currentAlert ?: return
        findNavController().navigate(AlertDirection(alert, city.timeZone))
    }

    fun onRadarClick(view: View) {
        if (findNavController().currentDestination?.id != R.id.weatherFragment) return
        EventLogger.log("Radar")
        AdManager.showInterstitial(mainActivity) { }
        val city = currentCity() ?: return
        // The city's coordinates are narrowed to Float for the radar screen.
        findNavController().navigate(RadarDirection(city.lat.toFloat(), city.lon.toFloat()))
    }

    fun onAqiClick(view: View) {
        if (findNavController().currentDestination?.id != R.id.weatherFragment) return
        EventLogger.log("Aqi")
        AdManager.showInterstitial(mainActivity) { }
        val city = currentCity() ?: return
        // As with alerts, no navigation happens until currentAir holds a value.
        val air = currentAir ?: return
        findNavController().navigate(AqiDirection(air, city.key))
    }

    fun onIndicesClick(view: View) {
        if (findNavController().currentDestination?.id != R.id.weatherFragment) return
        EventLogger.log("Indices")
        AdManager.showInterstitial(mainActivity) { }
        val city = currentCity() ?: return
        findNavController().navigate(IndicesDirection(city.key))
    }

    /**
     * Nothing in this class assigns these two fields; the click handlers only read them, and both
     * stay null until something assigns them.
     */
    var currentAlert: Alert? = null
    var currentAir: Air? = null

    /**
     * The observers use the fragment itself as lifecycle owner, so they stay registered until the
     * fragment is destroyed rather than until its view is destroyed.
     */
    override fun onStarted() {
        with(weatherViewModel) {
            hourlyData.observe(this@WeatherFragment, HourlyObserver(this@WeatherFragment))
            dayData.observe(this@WeatherFragment, DailyObserver(this@WeatherFragment))
            airData.observe(this@WeatherFragment, AirObserver(this@WeatherFragment))
            alertsData.observe(this@WeatherFragment, AlertsObserver(this@WeatherFragment))
            indicesData.observe(this@WeatherFragment, IndicesObserver(this@WeatherFragment))
        }
    }

    override fun onStart() {
        super.onStart()
        // startPending is true only before the first start, so autoRefresh runs once. A later
        // start, such as returning from a detail screen, keeps the data already loaded.
        if (startPending) {
            startPending = false
            binding.refreshLayout.autoRefresh()
        }
    }

    var startPending = true

    /**
     * Returns null when the index is past the end, for example index 3 with three saved cities.
     * Every caller then does nothing.
     */
    fun currentCity() = if (cityIndex < citiesViewModel.cityList.size) {
        citiesViewModel.cityList[cityIndex]
    } else null

    /**
     * Draws the sun or moon arc for the given day and returns true when the sun icon is shown,
     * false for the moon. Example: with sunrise at 06:00, sunset at 18:00 and the time now 12:00,
     * progress is 6h/12h = 0.5 and the result is true.
     */
    fun updateSunrise(item: DailyForecastsBean): Boolean {
        val sunriseView = binding.sunriseView
        val time = System.currentTimeMillis()
        // Epoch seconds become milliseconds. Missing sun or moon data becomes 0, the start of the
        // epoch.
        val sunriseTime = (item.sun?.epochRise ?: 0L) * 1000
        val sunsetTime = (item.sun?.epochSet ?: 0L) * 1000
        val moonriseTime = (item.moon?.epochRise ?: 0L) * 1000
        val moonsetTime = (item.moon?.epochSet ?: 0L) * 1000
        val timeZone = currentCity()?.timeZone ?: ""
        // The range excludes sunrise and sunset themselves, so whenever this branch runs the span
        // is at least 2 ms and the division below stays positive.
        return if (time in (sunriseTime + 1)..(sunsetTime - 1)) {
            sunriseView.startTime = UnitFormatter.formatTime(Date(sunriseTime), timeZone)
            sunriseView.endTime = UnitFormatter.formatTime(Date(sunsetTime), timeZone)
            sunriseView.progress = (time - sunriseTime).toFloat() / (sunsetTime - sunriseTime)
            sunriseView.sunBitmap =
                sunriseView.loadBitmap(R.mipmap.weather_sunsun)
            // The formatted times are upper-cased in the default locale before the view redraws.
            sunriseView.startTime = sunriseView.startTime.uppercase(Locale.getDefault())
            sunriseView.endTime = sunriseView.endTime.uppercase(Locale.getDefault())
            sunriseView.invalidate()
            true
        } else if (time in moonriseTime..moonsetTime) {
            sunriseView.startTime = UnitFormatter.formatTime(Date(moonriseTime), timeZone)
            sunriseView.endTime = UnitFormatter.formatTime(Date(moonsetTime), timeZone)
            sunriseView.progress = (time - moonriseTime).toFloat() / (moonsetTime - moonriseTime)
            sunriseView.sunBitmap =
                sunriseView.loadBitmap(R.mipmap.weather_moonmoon)
            sunriseView.startTime = sunriseView.startTime.uppercase(Locale.getDefault())
            sunriseView.endTime = sunriseView.endTime.uppercase(Locale.getDefault())
            sunriseView.invalidate()
            false
        } else {
            sunriseView.startTime = UnitFormatter.formatTime(Date(sunriseTime), timeZone)
            sunriseView.endTime = UnitFormatter.formatTime(Date(sunsetTime), timeZone)
            // After sunset the arc is full and before sunrise it is empty. When sun data is
            // missing, both times are 0, so the current time is past them and the arc shows full.
            sunriseView.progress = if (time >= sunriseTime) 1f else 0f
            sunriseView.sunBitmap =
                sunriseView.loadBitmap(R.mipmap.weather_sunsun)
            sunriseView.startTime = sunriseView.startTime.uppercase(Locale.getDefault())
            sunriseView.endTime = sunriseView.endTime.uppercase(Locale.getDefault())
            sunriseView.invalidate()
            true
        }
    }


    /**
     * Writes "min / max" into precipText. A missing minimum or maximum is formatted as 0.0.
     */
    fun bindTemperature(temperature: TemperatureDayBean?) {
        binding.precipText.text = UnitFormatter.formatTemperature(
            temperature?.minimum?.value ?: 0.0,
            true
        ) + " / " + UnitFormatter.formatTemperature(
            temperature?.maximum?.value
                ?: 0.0, true
        )
    }


    fun bindCurrentWeather() {
        currentCity()?.run {
            val isMetric = SettingsPrefs.isMetric()
            // Inside run, the bare names are properties of the current city.
            binding.cloudText.text =
                UnitFormatter.formatTemperature(temperature, emptySuffix = false)
            binding.dateText.text = iconPhrase
            binding.secondaryGauge.setProgress(relativeHumidity)
            binding.pressureText.text = UnitFormatter.formatTemperature(realFeelTemperature)
            // dewPointText copies pressureText, so both show the real-feel temperature.
            binding.dewPointText.text = binding.pressureText.text
            binding.sunriseTimeText.setText(if (isMetric) R.string.weather_label_sunrise else R.string.weather_label_sunrise_inch)

            // This step is skipped while the day list is empty, so the min/max text is set only
            // once the first day item exists.
            if (dayAdapter.itemCount > 0)
                bindTemperature(dayAdapter.getItem(0).temperature)

            hourAdapter.notifyDataSetChanged()
            dayAdapter.notifyDataSetChanged()
        }
    }


    fun bindHeader() {
        currentCity()?.also { city ->
            binding.feelsLikeText.text = String.format(
                getString(R.string.weather_text_feel_like),
                UnitFormatter.formatTime(Date(city.epochDateTime * 1000L), city.timeZone)
            )
            hourAdapter.notifyDataSetChanged()
            windAdapter.notifyDataSetChanged()
            dayAdapter.notifyDataSetChanged()
            if (dayAdapter.itemCount > 0)
                updateSunrise(dayAdapter.getItem(0))
        }
    }


    fun bindWind() {
        currentCity()?.apply {
            // The "windSpeed" flag in the private "config" preferences defaults to true, which
            // means km/h. windSpeed is multiplied by 1.609344 and shown with at most one decimal
            // in US format; for example, 10 becomes 16.1km/h, while the mi/h branch prints the raw
            // value.
            binding.timeText.text =
                if (App.appContext.getSharedPreferences("config", 0)
                        .getBoolean("windSpeed", true)
                ) {
                    "${
                        NumberFormat.getNumberInstance(Locale.US).apply { maximumFractionDigits = 1 }
                            .format(windSpeed * 1.609344)
                    }km/h"
                } else "${windSpeed}mi/h"
            windAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Hourly, daily and air data use dedicated loaders. Alerts and indices go through
     * launchRequest, which takes a fetch lambda and the LiveData to fill. Results reach the page
     * only through the observers registered in onStarted.
     */
    fun loadData() {
        currentCity()?.apply {
            weatherViewModel.loadHourly(key)
            weatherViewModel.loadDay(key)
            weatherViewModel.loadAirQuality(key)
            weatherViewModel.launchRequest({ weatherViewModel.fetchAlerts(key) }, weatherViewModel.alertsData)
            // The alert time is stamped when the request is launched, not when its reply arrives.
            weatherViewModel.alertsUpdateTime = System.currentTimeMillis()
            weatherViewModel.launchRequest({ weatherViewModel.fetchIndices(key) }, weatherViewModel.indicesData)
        }
    }


    fun onDailyClick(position: Int) {
        // Also ignores taps while the daily list has no data.
        if (findNavController().currentDestination?.id != R.id.weatherFragment || dayAdapter.data.size <= 0) return
        EventLogger.log("Daily")
        AdManager.showInterstitial(mainActivity) { }
        val city = currentCity() ?: return
        findNavController().navigate(
            DailyDirection(
                position,
                dayAdapter.data.toTypedArray(),
                city.timeZone,
                city.key
            )
        )
    }

}
