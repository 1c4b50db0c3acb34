package com.zenvodor.weatherforecastv2.pages

import androidx.navigation.fragment.findNavController
import app.forecast.ui.DailyToDetailsAction
import com.telvoria.weather.forecast.databinding.ItemDailyBinding
import uibase.BindingViewHolder

internal suspend fun dailyListSelectAction(
    holder: BindingViewHolder<ItemDailyBinding>,
    fragment: DailyFragment
) {
    // The details page counts the stored days, as the weather page does, and drops a past first
    // day itself, so a day this list left out is counted back in.
    val page = holder.adapterPosition + fragment.droppedDays
    val navOptions = DailyToDetailsAction(selectedIndex = page)
    fragment.findNavController().navigate(navOptions)
}
