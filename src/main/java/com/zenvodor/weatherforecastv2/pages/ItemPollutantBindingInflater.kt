/*
 * Adapts the generated ItemPollutantBinding.inflate to the three-argument inflater function type,
 * passing every argument straight through.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvoria.weather.forecast.databinding.ItemPollutantBinding

object ItemPollutantBindingInflater : (
  LayoutInflater,
  ViewGroup?,
  Boolean
) -> ItemPollutantBinding {
  override operator fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): ItemPollutantBinding = ItemPollutantBinding.inflate(inflater, parent, attachToParent)
}
