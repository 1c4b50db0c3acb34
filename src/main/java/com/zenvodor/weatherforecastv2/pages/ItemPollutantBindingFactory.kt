package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvoria.weather.forecast.databinding.ItemPollutantBinding

/**
 * Wraps ItemPollutantBinding.inflate as a function of inflater, parent and attach-to-parent flag.
 */
internal object ItemPollutantBindingFactory : Function3<
        LayoutInflater,
        ViewGroup,
        Boolean,
        ItemPollutantBinding> {

    override fun invoke(
        p1: LayoutInflater, p2: ViewGroup, p3: Boolean
    ): ItemPollutantBinding {
        return ItemPollutantBinding.inflate(p1, p2, p3)
    }
}
