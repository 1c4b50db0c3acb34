/*
 * Shows the details of one forecast day as two matching halves, day and night. The time zone and a
 * DayItem come from the fragment arguments and are read lazily on first use. When initUI runs, it
 * styles both panels through the activity-scoped MainViewModel and sets up two lists that do not
 * scroll vertically. It then fills each half with an icon, a temperature, a phrase and a list of
 * label rows whose units follow the view model's settings. If the DayItem argument is missing or
 * of another type, none of this setup happens.
 */
package com.zenvodor.weatherforecastv2.pages

import android.os.Build
import android.os.Parcelable
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.forecast.ui.DailyItemAdapter
import app.forecast.ui.DailyItemListAdapter
import app.weather.DayItem
import app.weather.viewmodel.MainViewModel
import com.zenvodor.weatherforecastv2.data.day.DailyItem
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentDailyItemBinding
import base.BindingFragment
import measurement.PhraseUtils
import measurement.setLottieIcon
import measurement.formatTemperature
import measurement.formatTime
import measurement.formatWind
import diffs.DiffCallbacks
import java.util.Date

/**
 * The binding class is inflated through the reference passed to BindingFragment, and the binding
 * property used in initUI comes from that base class.
 */
class DailyItemFragment : BindingFragment<FragmentDailyItemBinding>(FragmentDailyItemBinding::inflate) {

    // Shared ViewModel instance
    private val viewModel: MainViewModel by activityViewModels()

    // Extract arguments from bundle
    private val timeZone: String by lazy { arguments?.getString("ARG_PARAM1", "") ?: "" }
    /**
     * Read once on first access. It is null when there are no arguments, when there is no entry
     * under ARG_PARAM2, or when the stored object is not a DayItem.
     */
    private val item: DayItem? by lazy {
        arguments?.let {
            // From API 33 the typed getParcelable overload is used; older releases only have the
            // untyped form, which the else branch uses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Passing the class lets the platform check the type of the stored value while
                // reading it.
                it.getParcelable("ARG_PARAM2", DayItem::class.java)
            } else {
                // The untyped call returns any Parcelable, so the safe cast turns a value of
                // another type into null instead of throwing.
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("ARG_PARAM2") as? DayItem
            }
        }
    }

    // Adapter for day details
    private val dayAdapter by lazy {
        // Created on first access in initUI, so each fragment instance owns its own adapter. Both
        // adapters take the same DiffCallbacks.ItemDiffCallback.
        DailyItemAdapter(DiffCallbacks.ItemDiffCallback)
    }

    // Adapter for night details
    private val nightAdapter by lazy {
        // The night half uses DailyItemListAdapter, a different adapter class from the day half,
        // but it is fed the same kind of DailyItem rows.
        DailyItemListAdapter(DiffCallbacks.ItemDiffCallback)
    }

    /**
     * Builds the whole screen in one pass from the single DayItem. Nothing here observes later
     * changes to the view model's settings.
     */
    override fun initUI() {
        // When item is null, the block is skipped and the panels, lists and texts stay as they
        // were inflated.
        item?.let { dayItem ->

            // --------------------------
            // UI setup
            // --------------------------
            binding.apply {

                // The day and night panels are styled by the same call, always with isPressed set
                // to false.
                viewModel.applyBackground(viewDay, isPressed = false)

                viewModel.applyBackground(viewNight, isPressed = false)

                recyclerViewDay.apply {
                    // Tells RecyclerView that changes to the adapter's items do not change the
                    // list's own size, so it can skip a full layout request on each update.
                    setHasFixedSize(true)
                    // The anonymous layout manager returns false from canScrollVertically, so this
                    // list never scrolls vertically by itself.
                    layoutManager = object : LinearLayoutManager(requireContext()) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    // The list stays empty until submitList is called further down with the day
                    // rows.
                    adapter = dayAdapter
                }

                // Set up the same way as the day list, with a fixed size and no vertical scrolling
                // of its own.
                recyclerViewNight.apply {
                    setHasFixedSize(true)
                    layoutManager = object : LinearLayoutManager(requireContext()) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    adapter = nightAdapter
                }

                PhraseUtils.hideIfEmpty(tvDayPhrase)
                PhraseUtils.hideIfEmpty(tvNightPhrase)

                // --------------------------
                // Daily Details - Data
                // --------------------------

                // Day weather icon and value
                with(dayItem.day) {

                    // Set Icon
                    lottieViewDay.setLottieIcon(
                        style = viewModel.selectedIndex,
                        icon = icon
                    )

                    // Set Temperature
                    tvDayTemp.text =
                        temperature.formatTemperature(viewModel.temperatureCelsius)

                    // Set Day Phrase
                    tvDayPhrase.text = longPhrase

                    // Create adapter list
                    val list = mutableListOf<DailyItem>(
                        // Real Feel
                        DailyItem(
                            resId = R.drawable.daily_real,
                            title = getString(R.string.real_feel),
                            value = realFeelTemperature.formatTemperature(
                                viewModel.temperatureCelsius
                            )
                        ),
                        // Precipitation
                        DailyItem(
                            resId = R.drawable.daily_precipit,
                            title = getString(R.string.precipitation),
                            value = "${precipitationProbability}%"
                        ),
                        // Rainfall
                        DailyItem(
                            resId = R.drawable.daily_rain,
                            title = getString(R.string.rainfall),
                            value = "${rainValue}mm"
                        ),
                        // Snow
                        DailyItem(
                            resId = R.drawable.daily_snow,
                            title = getString(R.string.snow),
                            value = "${snowProbability}%"
                        ),
                        // Freezing
                        DailyItem(
                            resId = R.drawable.daily_ice,
                            title = getString(R.string.freezing_probability),
                            value = "${iceProbability}%"
                        ),
                        // Thunder
                        DailyItem(
                            resId = R.drawable.daily_thunder,
                            title = getString(R.string.thunder_lightning),
                            value = "${thunderstormProbability}%"
                        ),
                        // UV Index
                        DailyItem(
                            resId = R.drawable.daily_uv,
                            title = getString(R.string.uv_index),
                            value = "${dayItem.uvIndex} ${dayItem.uvIndexText}"
                        ),
                        // Wind Direction
                        DailyItem(
                            resId = R.drawable.daily_direction,
                            title = getString(R.string.wind_direction),
                            value = windDirection
                        ),
                        // Wind Speed
                        DailyItem(
                            resId = R.drawable.daily_speed,
                            title = getString(R.string.wind_speed),
                            value = windSpeed.formatWind(viewModel.windMetric)
                        ),
                        // Sunrise
                        DailyItem(
                            resId = R.drawable.daily_sunrise,
                            title = getString(R.string.sun_rise),
                            value = Date(epochRise * 1000).formatTime(
                                timeZone,
                                viewModel.use24Hour
                            )
                        ),
                        // Sunset
                        DailyItem(
                            resId = R.drawable.daily_sunset,
                            title = getString(R.string.sun_set),
                            value = Date(epochSet * 1000).formatTime(
                                timeZone,
                                viewModel.use24Hour
                            )
                        )
                    )

                    // The day list has 11 rows in a fixed order. Inside with(dayItem.day) most
                    // values come from the day part, but the UV row reads uvIndex and uvIndexText
                    // from the outer dayItem and joins them with a space. Percent rows append a
                    // percent sign to the raw number, so 40 shows as 40%, and rainfall appends mm,
                    // so 2.5 shows as 2.5mm. Sunrise and sunset multiply the epoch seconds by 1000
                    // because Date expects milliseconds, so 3600 becomes 3600000. They are then
                    // formatted in timeZone, which is an empty string when that argument is
                    // absent.
                    dayAdapter.submitList(list)
                }

                // Same steps as the day half, but on dayItem.night. The icon style, temperature
                // unit, wind unit and clock format come from the same view model settings, so both
                // halves follow the same choices.
                with(dayItem.night) {

                    // Set Icon
                    lottieViewNight.setLottieIcon(
                        style = viewModel.selectedIndex,
                        icon = icon
                    )

                    // Set Temperature
                    tvNightTemp.text =
                        temperature.formatTemperature(
                            viewModel.temperatureCelsius
                        )

                    // Set Night Phrase
                    tvNightPhrase.text = longPhrase

                    // Create adapter list
                    val list = mutableListOf<DailyItem>(
                        // Real Feel
                        DailyItem(
                            resId = R.drawable.daily_real,
                            title = getString(R.string.real_feel),
                            value = realFeelTemperature.formatTemperature(
                                viewModel.temperatureCelsius
                            )
                        ),
                        // Precipitation
                        DailyItem(
                            resId = R.drawable.daily_precipit,
                            title = getString(R.string.precipitation),
                            value = "${precipitationProbability}%"
                        ),
                        // Rainfall
                        DailyItem(
                            resId = R.drawable.daily_rain,
                            title = getString(R.string.rainfall),
                            value = "${rainValue}mm"
                        ),
                        // Snow
                        DailyItem(
                            resId = R.drawable.daily_snow,
                            title = getString(R.string.snow),
                            value = "${snowProbability}%"
                        ),
                        // Freezing
                        DailyItem(
                            resId = R.drawable.daily_ice,
                            title = getString(R.string.freezing_probability),
                            value = "${iceProbability}%"
                        ),
                        // Thunder
                        DailyItem(
                            resId = R.drawable.daily_thunder,
                            title = getString(R.string.thunder_lightning),
                            value = "${thunderstormProbability}%"
                        ),
                        // Wind Direction
                        DailyItem(
                            resId = R.drawable.daily_direction,
                            title = getString(R.string.wind_direction),
                            value = windDirection
                        ),
                        // Wind Speed
                        DailyItem(
                            resId = R.drawable.daily_speed,
                            title = getString(R.string.wind_speed),
                            value = windSpeed.formatWind(viewModel.windMetric)
                        ),
                        // Moon rise
                        DailyItem(
                            resId = R.drawable.daily_moonrise,
                            title = getString(R.string.moon_rise),
                            value = Date(epochRise * 1000).formatTime(
                                timeZone,
                                viewModel.use24Hour
                            )
                        ),
                        // Moon set
                        DailyItem(
                            resId = R.drawable.daily_moonset,
                            title = getString(R.string.moon_set),
                            value = Date(epochSet * 1000).formatTime(
                                timeZone,
                                viewModel.use24Hour
                            )
                        )
                    )

                    // The night list has 10 rows. It has no UV index row, and moonrise/moonset
                    // take the place of sunrise/sunset, but it uses the same epoch conversion and
                    // the same timeZone value.
                    nightAdapter.submitList(list)
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
