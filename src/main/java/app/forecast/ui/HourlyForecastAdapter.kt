/*
 * Binds one row per HourItem for the current city, with the time formatted in that city's zone and
 * the 24-hour setting. Rows where isRise is set show a static sunrise or sunset image with blank
 * text and stop there. Other rows show a weather icon and the temperature. When a precipitation
 * icon exists, they also show the chance with its icon.
 */
package app.forecast.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvodor.weatherforecastv2.pages.WeatherFragment
import com.zenvodor.weatherforecastv2.pages.HourBindingInflater
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemHourBinding
import util.DimenUtils
import app.weather.HourItem
import app.weather.WeatherDiffCallbacks.HourItemCallback
import measurement.formatTime
import measurement.formatTemperature
import measurement.setLottieIcon
import app.config.precipitationIconRes
import uibase.BindingViewHolder
import java.util.Date

internal class HourlyForecastAdapter(diffCallback: HourItemCallback,private val weatherFragment:WeatherFragment) : ListAdapter<HourItem, RecyclerView.ViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val hourItem = getItem(position)
        val itemVH = holder as BindingViewHolder<*>
        val binding = itemVH.binding as ItemHourBinding
         with(binding) {
             // Only the last row drops its end margin and every other row gets 31dp. Both branches
             // assign the margin, so a recycled holder does not keep the margin from its previous
             // position.
             if (itemVH.bindingAdapterPosition==(itemCount-1)){
                 val layoutParams=root.layoutParams as RecyclerView.LayoutParams
                 layoutParams.marginEnd=0
                 root.layoutParams=layoutParams
             }else{
                 val layoutParams=root.layoutParams as RecyclerView.LayoutParams
                 layoutParams.marginEnd=DimenUtils.dp(31).toInt()
                 root.layoutParams=layoutParams
             }
             val city = weatherFragment
                 .settingsViewModel.cities[weatherFragment.position]
            tvTime.text = Date(hourItem.epochDateTime * 1000).formatTime(
                city.timeZone,
                weatherFragment.settingsViewModel.use24Hour
            )
            hourItem.isRise.let {
                if (it!=null){
                    val icon = when (weatherFragment.settingsViewModel.iconStyle) {
                        // Icon style 2 picks the first sunrise/sunset drawable pair; any other
                        // style picks the second pair.
                        2 -> if (it ) R.drawable.sunrise1 else R.drawable.sunset1
                        else -> if (it) R.drawable.sunrise2 else R.drawable.sunset2
                    }
                    lottieView.setImageResource(icon)
                    tvTemp.text=""
                    tvProbability.text=""
                    ivType.visibility=View.INVISIBLE
                    // Returning here skips the weather icon, temperature and precipitation binding
                    // below, which is why the text fields and precipitation icon are cleared
                    // first.
                    return
                }
            }

            lottieView.setLottieIcon(weatherFragment.settingsViewModel.iconStyle, hourItem.weatherIcon)
            tvTemp.text = hourItem.temperature.formatTemperature(weatherFragment.settingsViewModel.temperatureCelsius)
            val precipitationIcon = precipitationIconRes(hourItem.precipitationType)
            // INVISIBLE rather than GONE keeps the icon's space, so a row's layout does not shift
            // whether or not precipitation is shown.
            ivType.visibility= if (precipitationIcon > 0)
                View.VISIBLE
            else
                View.INVISIBLE

            if (precipitationIcon > 0) {
                tvProbability.text="${hourItem.precipitationProbability}%"
                ivType.setImageResource(precipitationIcon)
            } else {
                // The text is cleared explicitly because a recycled holder may still show a
                // previous hour's chance.
                tvProbability.text=""
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(parent, HourBindingInflater)

    }
}
