/*
 * Opens the sun and moon page for a tapped row once the interstitial call returns, passing the
 * row's adapter position as the page argument; for example, the third row opens index 2.
 */
package com.zenvodor.weatherforecastv2.pages

import androidx.navigation.fragment.findNavController
import app.forecast.ui.ActionMainFragmentToSunMoonFragment
import com.telvoria.weather.forecast.databinding.ItemMoonBinding
import uibase.BindingViewHolder

internal suspend fun WeatherFragment.openSunMoonAfterAd(
    holder: BindingViewHolder<ItemMoonBinding>
) {
    adViewModel.showInterstitialIfAllowed(
        activity = requireActivity()
    )
    // The position is read after the interstitial call returns; a detached holder gives
    // RecyclerView's NO_POSITION (-1).
    val position = holder.adapterPosition
    val action = ActionMainFragmentToSunMoonFragment(position)
    // This uses the parent fragment's controller, so nothing navigates when there is no parent
    // fragment.
    parentFragment?.let { it.findNavController().navigate(action) }
}
