/*
 * Binds saved cities to rows showing the place name, a weather icon picked from an icon-code
 * range, the current temperature, the condition text, and the matching unit label. The temperature
 * and unit label both follow SettingsPrefs.isCelsius at bind time, so they stay consistent with
 * each other. If that setting changes, rows must be rebound to show the new unit.
 */
package com.telvoria.weather.forecast.ui.adapter

import android.widget.ImageView

import b.a.a.a.a.o.c_2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.bean.City
import com.telvoria.weather.forecast.utils.SettingsPrefs

import java.text.NumberFormat
import java.util.Locale

class CityAdapter(layoutResId: Int = R.layout.item_city) :
    BaseQuickAdapter<City, BaseViewHolder>(layoutResId),
    c_2 {

    override fun convert(holder: BaseViewHolder, item: City) {
        // A blank area leaves out the comma but keeps the space, so "Paris" with an empty area and
        // "FR" reads "Paris  (FR)".
        holder.setText(
            R.id.typeText,
            item.localizedName + (if (item.area.isBlank()) "" else ",") + " " + item.area + " (" + item.country + ')'
        )
        val imageView = holder.getView<ImageView>(R.id.weatherIconView)
        setWeatherIcon(imageView, item.weatherIcon)
        // temperatures are stored in Fahrenheit
        holder.setText(
            R.id.tempText,
            if (SettingsPrefs.isCelsius()) {
                // Rounded to whole degrees. For example, 50.0 °F becomes 5/9 × 18 = 10.
                val nf = NumberFormat.getNumberInstance(Locale.US)
                nf.maximumFractionDigits = 0
                nf.format(5.0 / 9.0 * (item.temperature - 32))
            } else item.temperature.toString()
        )
            .setText(R.id.desText, item.iconPhrase)
            .setText(R.id.tempUnit, if (SettingsPrefs.isCelsius()) R.string.title_degrees else R.string.title_degrees_fahrenheit)
    }

    /**
     * `when` takes the first matching range, so codes 16–18 get the thunder icon and not snow.
     * Codes outside 1–44 set no image at all.
     */
    fun setWeatherIcon(imageView: ImageView, weatherIcon: Int) {
        when (weatherIcon) {
            in 1..3 -> imageView.setImageResource(R.drawable.ic_city_sunny)
            in 4..6 -> imageView.setImageResource(R.drawable.ic_city_cloudy)
            in 7..11 -> imageView.setImageResource(R.drawable.ic_city_overcast)
            in 12..14 -> imageView.setImageResource(R.drawable.ic_city_showers)
            in 15..18 -> imageView.setImageResource(R.drawable.ic_city_thunder)
            in 16..32 -> imageView.setImageResource(R.drawable.ic_city_snow)
            in 33..35 -> imageView.setImageResource(R.drawable.ic_city_clear_night)
            in 36..38 -> imageView.setImageResource(R.drawable.ic_city_cloudy_night)
            in 39..40 -> imageView.setImageResource(R.drawable.ic_city_showers)
            in 41..42 -> imageView.setImageResource(R.drawable.ic_city_thunder)
            in 43..44 -> imageView.setImageResource(R.drawable.ic_city_snow)
        }
    }
}
