/*
 * Shows one day's forecast. onCreate reads a time zone, a DailyForecastsBean and a day index from
 * the arguments, and initView turns them into a header, day and night icons with their
 * temperatures, and two eight-row lists. The day list uses maximum temperature, day values and sun
 * times. The night list uses minimum temperature, night values and moon times. Both lists go to
 * DailyAdapter instances inside RecyclerViews that cannot scroll vertically. Wind speed follows a
 * "windSpeed" shared preference, which chooses kilometres or miles per hour.
 */
package com.telvoria.weather.forecast.ui

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.weather.core.util.format.UnitFormatter
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.base.BaseFragment
import com.telvoria.weather.forecast.bean.Daily
import com.telvoria.weather.forecast.bean.day.DailyForecastsBean
import com.telvoria.weather.forecast.bean.day.DayBean
import com.telvoria.weather.forecast.databinding.FragmentDailyBinding
import com.telvoria.weather.forecast.ui.adapter.DailyAdapter
import common.util.date.DateFormatter
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * A simple [Fragment] subclass.
 */
class DailyFragment : BaseFragment<FragmentDailyBinding>() {
    /**
     * Passed to UnitFormatter.formatTime for sun and moon times; it stays empty when the argument
     * is absent.
     */
    private var timeZone: String = ""
    private var dailyForecast: DailyForecastsBean? = null
    /**
     * 0 and 1 are shown as today and tomorrow; any other value shows a weekday name taken from the
     * forecast date.
     */
    private var dayIndex = 0


    override val layoutId: Int
        get() = R.layout.fragment_daily

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default, so dailyForecast stays null and
        // initView draws nothing.
        if (arguments != null) {
            timeZone = arguments!!.getString(ARG_PARAM1, "")
            dailyForecast = arguments!!.getParcelable(
                ARG_PARAM2
            )
            dayIndex = arguments!!.getInt(ARG_PARAM3)
        }
    }

    override fun initView() {
        if (dailyForecast == null) {
            return
        }
        val weekArray = resources.getStringArray(R.array.week)
        // EpochDate is in seconds and is multiplied by 1000 to get milliseconds. The getWeek
        // result is treated as 1-based, so a result of 1 selects weekArray[0].
        val week = when (dayIndex) {
            0 -> getString(R.string.today)
            1 -> getString(R.string.tomorrow)
            else -> weekArray[DateFormatter.getWeek(
                Date(
                    dailyForecast!!.EpochDate * 1000
                )
            ) - 1]
        }
        binding.textOne.text =
            String.format("%s %s", DateFormatter.formatDate(dailyForecast!!.EpochDate * 1000, UnitFormatter.datePattern()), week)
        val day: DayBean? = dailyForecast!!.day
        // The asset name is built from the icon, so icon 7 gives "ic_weather7.json"; a null day or
        // icon gives "ic_weathernull.json".
        binding.lottieViewOne.setAnimation("ic_weather" + day?.icon + ".json")
        binding.lottieViewOne.f()
        // A missing maximum temperature is shown as the formatted value of 0.0.
        binding.textFour.text = UnitFormatter.formatTemperature(dailyForecast!!.temperature?.maximum?.value ?: 0.0)
        binding.textTwo.text = day?.iconPhrase
        val night = dailyForecast!!.night
        binding.lottieViewTwo.setAnimation("ic_weather" + night?.icon + ".json")
        binding.lottieViewTwo.f()
        binding.textFive.text = UnitFormatter.formatTemperature(dailyForecast!!.temperature?.minimum?.value ?: 0.0)
        binding.textThree.text = night?.iconPhrase
        // Rows appear in the order they are added here.
        val dailyData: MutableList<Daily> = java.util.ArrayList()
        dailyData.add(
            Daily(
                R.drawable.ic_high_temp,
                getString(R.string.real_feel_temperature),
                UnitFormatter.formatTemperature(dailyForecast!!.temperature?.maximum?.value ?: 0.0)
            )
        )
        // A null day or probability turns into the text "null%", because a null's toString gives
        // "null".
        dailyData.add(
            Daily(
                R.drawable.ic_humidity,
                getString(R.string.precipitation_probability),
                day?.rainProbability.toString() + "%"
            )
        )
        // Value and unit are joined without a space, so 0.5 and "mm" give "0.5mm".
        dailyData.add(
            Daily(
                R.drawable.ic_rain,
                getString(R.string.rain),
                day?.rain?.value.toString() + day?.rain?.unit
            )
        )
        dailyData.add(
            Daily(
                R.drawable.ic_snow,
                getString(R.string.snow),
                day?.snow?.value.toString() + day?.snow?.unit
            )
        )
        dailyData.add(
            Daily(
                R.drawable.ic_wind,
                getString(R.string.wind_direction),
                day?.wind?.direction?.localized
            )
        )
        dailyData.add(
            Daily(
                R.drawable.ic_wind_speed,
                getString(R.string.wind_speed),
                formatWindSpeed(day?.wind?.speed?.value)
            )
        )
        // A missing sun epoch falls back to 0, which formats as the start of the Unix epoch in
        // timeZone.
        dailyData.add(
            Daily(
                R.drawable.ic_sunrise,
                getString(R.string.sunrise),
                UnitFormatter.formatTime(Date((dailyForecast!!.sun?.epochRise ?: 0L) * 1000), timeZone)
            )
        )
        dailyData.add(
            Daily(
                R.drawable.ic_sunset,
                getString(R.string.sunset),
                UnitFormatter.formatTime(Date((dailyForecast!!.sun?.epochSet ?: 0L) * 1000), timeZone)
            )
        )
        val dailyGridAdapter = DailyAdapter()
        // One decoration is shared by both lists; its drawable is replaced only when the divider
        // resource resolves.
        val decoration = DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(mainActivity, R.drawable.recyclerview_divider)?.let {
            decoration.setDrawable(it)
        }
        with(binding.forecastList) {
            addItemDecoration(decoration)
            setHasFixedSize(true)
            // Each list gets its own manager from getLinearLayoutManager, since a LayoutManager
            // can be attached to only one RecyclerView.
            layoutManager = getLinearLayoutManager(mainActivity)
            adapter = dailyGridAdapter
        }
        dailyGridAdapter.n(dailyData)

        // Mirrors the day list row for row, with night data and moon times in place of sun times.
        val dailyData2: MutableList<Daily> = java.util.ArrayList()
        dailyData2.add(
            Daily(
                R.drawable.ic_high_temp,
                getString(R.string.real_feel_temperature),
                UnitFormatter.formatTemperature(dailyForecast!!.temperature?.minimum?.value ?: 0.0)
            )
        )
        dailyData2.add(
            Daily(
                R.drawable.ic_humidity,
                getString(R.string.precipitation_probability),
                night?.rainProbability.toString() + "%"
            )
        )
        dailyData2.add(
            Daily(
                R.drawable.ic_rain,
                getString(R.string.rain),
                night?.rain?.value.toString() + night?.rain?.unit
            )
        )
        dailyData2.add(
            Daily(
                R.drawable.ic_snow,
                getString(R.string.snow),
                night?.snow?.value.toString() + night?.snow?.unit
            )
        )
        dailyData2.add(
            Daily(
                R.drawable.ic_wind,
                getString(R.string.wind_direction),
                night?.wind?.direction?.localized
            )
        )
        dailyData2.add(
            Daily(
                R.drawable.ic_wind_speed,
                getString(R.string.wind_speed),
                formatWindSpeed(night?.wind?.speed?.value)
            )
        )
        dailyData2.add(
            Daily(
                R.drawable.ic_moon_rise,
                getString(R.string.moonrise),
                UnitFormatter.formatTime(Date((dailyForecast!!.moon?.epochRise ?: 0L) * 1000), timeZone)
            )
        )
        dailyData2.add(
            Daily(
                R.drawable.ic_moon_set,
                getString(R.string.moonset),
                UnitFormatter.formatTime(Date((dailyForecast!!.moon?.epochSet ?: 0L) * 1000), timeZone)
            )
        )
        val dailyGridAdapter2 = DailyAdapter()
        with(binding.hourlyList) {
            addItemDecoration(decoration)
            setHasFixedSize(true)
            layoutManager = getLinearLayoutManager(mainActivity)
            adapter = dailyGridAdapter2
        }
        dailyGridAdapter2.n(dailyData2)
    }

    // Linear layout manager with vertical scrolling disabled.
    private fun getLinearLayoutManager(activity: MainActivity): LinearLayoutManager {
        // Returns a new anonymous manager on every call, and it refuses vertical scrolling.
        return object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }


    /**
     * Reads "windSpeed" from the "config" preferences, defaulting to true. When true, it
     * multiplies by 1.609344 and formats to at most one decimal, so 10.0 gives 16.09344 and then
     * "16.1km/h", and null gives "0km/h". When false, it returns the raw value with " mi/h", so
     * 10.0 gives "10.0 mi/h" and null gives "null mi/h".
     */
    private fun formatWindSpeed(speedS: Double?): String {
        val pref = App.appContext.getSharedPreferences("config", Context.MODE_PRIVATE)
        var windSpeedStr = speedS.toString()
        if (pref.getBoolean("windSpeed", true)) {
            val speed = (speedS ?: 0.0) * 1.609344
            // Locale.US fixes "." as the decimal separator whatever the device locale is.
            val nf = NumberFormat.getNumberInstance(Locale.US)
            nf.maximumFractionDigits = 1
            windSpeedStr = nf.format(speed) + "km/h"
        } else {
            windSpeedStr += " " + "mi/h"
        }
        return windSpeedStr
    }

    /**
     * Keys that onCreate reads. ARG_PARAM1 holds the time zone String, ARG_PARAM2 the Parcelable
     * DailyForecastsBean and ARG_PARAM3 the Int day index, so any code that builds the Bundle must
     * use these keys.
     */
    companion object {
        private const val ARG_PARAM1 = "ARG_PARAM1"
        private const val ARG_PARAM2 = "ARG_PARAM2"
        private const val ARG_PARAM3 = "ARG_PARAM3"
    }
}
