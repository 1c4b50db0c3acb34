/*
 * Holds the daily weather screen's four navigation arguments and rebuilds them from a Bundle.
 * fromBundle checks position, DailyForecastsBeans, timeZone and locationKey in that order and
 * throws IllegalArgumentException at the first that is missing or, for the three object arguments,
 * present but null. The object is built only when all four pass.
 */
package com.telvoria.weather.forecast.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.telvoria.weather.forecast.bean.day.DailyForecastsBean

/**
 * Because DailyForecastsBeans is an array, the generated equals and hashCode compare it by
 * reference, not by contents.
 */
data class DailyWeatherFragmentArgs(
    @get:JvmName("getPosition")
    val position: Int,
    val DailyForecastsBeans: Array<out DailyForecastsBean>,
    val timeZone: String,

    val locationKey: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DailyWeatherFragmentArgs {
            // Lets the Parcelable beans in the bundle be unmarshalled with this app's classes.
            bundle.classLoader = DailyWeatherFragmentArgs::class.java.classLoader
            val __position : Int
            // getInt would return 0 for an absent key, so presence is checked first to tell a
            // missing position from day 0.
            if (bundle.containsKey("position")) {
                __position = bundle.getInt("position")
            } else {
                throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
            }
            val __forecastsBeans : Array<out DailyForecastsBean>?
            if (bundle.containsKey("DailyForecastsBeans")) {
                // Each Parcelable is cast to DailyForecastsBean; a null or different element fails
                // the cast with an exception other than IllegalArgumentException.
                __forecastsBeans = bundle.getParcelableArray("DailyForecastsBeans")?.map { it as DailyForecastsBean }?.toTypedArray()
                // Covers a key stored with a null array, which containsKey still reports as
                // present.
                if (__forecastsBeans == null) {
                    throw IllegalArgumentException("Argument \"DailyForecastsBeans\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"DailyForecastsBeans\" is missing and does not have an android:defaultValue")
            }
            val __timeZone : String?
            if (bundle.containsKey("timeZone")) {
                __timeZone = bundle.getString("timeZone")
                if (__timeZone == null) {
                    throw IllegalArgumentException("Argument \"timeZone\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timeZone\" is missing and does not have an android:defaultValue")
            }
            val __locationKey : String?
            if (bundle.containsKey("locationKey")) {
                __locationKey = bundle.getString("locationKey")
                if (__locationKey == null) {
                    throw IllegalArgumentException("Argument \"locationKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"locationKey\" is missing and does not have an android:defaultValue")
            }
            // Every local is non-null here, since each null path above has thrown.
            return DailyWeatherFragmentArgs(__position, __forecastsBeans, __timeZone, __locationKey)
        }
    }
}
