package com.zenvodor.weatherforecastv2.pages

import androidx.navigation.fragment.findNavController
import app.forecast.ui.DailyToDetailsAction
import com.telvoria.weather.forecast.databinding.ItemDailyBinding
import uibase.BindingViewHolder

internal suspend fun dailyListSelectAction(
    holder: BindingViewHolder<ItemDailyBinding>,
    fragment: DailyFragment
) {
    // The holder position becomes the details page index; a detached holder yields NO_POSITION
    // (-1) unchanged.
    val page = holder.adapterPosition
    val navOptions = DailyToDetailsAction(selectedIndex = page)
    fragment.findNavController().navigate(navOptions)
}
