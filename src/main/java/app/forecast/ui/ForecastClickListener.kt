package app.forecast.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenvodor.weatherforecastv2.pages.WeatherFragment
import com.telvoria.weather.forecast.databinding.ItemDailyPolylineBinding as ItemDailyForecastBinding
import uibase.BindingViewHolder

internal class ForecastClickListener(
    val viewHolder: BindingViewHolder<*>,
    val weatherFragment: WeatherFragment,
    val adapterVH: BindingViewHolder<*>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = viewHolder.binding as ItemDailyForecastBinding
        with(binding) {
            // The interstitial check runs before navigation on every tap.
            weatherFragment.adViewModel.showInterstitialIfAllowed(
                weatherFragment.requireActivity()
            )
        }
        // The destination argument comes from adapterVH.bindingAdapterPosition when the click happens, not when the
        // row was bound.
        val action = ActionMainFragmentToDailyDetailsFragment(adapterVH.bindingAdapterPosition)
        // When the parent fragment is null the tap shows no details screen.
        weatherFragment.parentFragment?.findNavController()?.navigate(action)
    }
}
