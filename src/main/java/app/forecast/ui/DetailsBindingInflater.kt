/*
 * Exposes ItemIndicesDetailsBinding.inflate as a function object, so it can be passed wherever a
 * three-argument inflate function is expected.
 */
package app.forecast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvoria.weather.forecast.databinding.ItemIndicesDetailsBinding

object DetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemIndicesDetailsBinding {
	override fun invoke(
		inflater: LayoutInflater,
		parent: ViewGroup?,
		attachToParent: Boolean,
	) = ItemIndicesDetailsBinding.inflate(inflater, parent, attachToParent)
}
