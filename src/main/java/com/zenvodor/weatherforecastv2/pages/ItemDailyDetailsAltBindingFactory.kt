/*
 * Wraps ItemDailyDetailsBinding.inflate in a Function3 singleton and passes the inflater, parent
 * and attach flag through unchanged, with no behaviour of its own.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvoria.weather.forecast.databinding.ItemDailyDetailsBinding

internal object ItemDailyDetailsAltBindingFactory : Function3<
        LayoutInflater,
        ViewGroup,
        Boolean,
        ItemDailyDetailsBinding> {

    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
    ): ItemDailyDetailsBinding {
        return ItemDailyDetailsBinding.inflate(inflater, parent, attachToParent)
    }
}
