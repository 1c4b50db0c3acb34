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
        inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
    ): ItemPollutantBinding {
        return ItemPollutantBinding.inflate(inflater, parent, attachToParent)
    }
}
