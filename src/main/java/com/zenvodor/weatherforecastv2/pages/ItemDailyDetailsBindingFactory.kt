/*
 * Wraps ItemDailyDetailsBinding.inflate in a Function3 singleton and passes the inflater,
 * container and attachToRoot through. It delegates exactly as ItemDailyDetailsAltBindingFactory
 * does.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvoria.weather.forecast.databinding.ItemDailyDetailsBinding

internal object ItemDailyDetailsBindingFactory : Function3<
        LayoutInflater,
        ViewGroup,
        Boolean,
        ItemDailyDetailsBinding> {

    override fun invoke(
        inflater: LayoutInflater, container: ViewGroup, attachToRoot: Boolean
    ): ItemDailyDetailsBinding {
        return ItemDailyDetailsBinding.inflate(
            inflater,
            container,
            attachToRoot
        )
    }
}
