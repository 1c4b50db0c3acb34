/*
 * Builds an ItemAirBinding by inflating the air list item and looking up its five required child
 * views in a fixed order. Before each lookup the id variable is set to that view's id. A null
 * result stops the nested checks, so the id left in that variable names the first missing view in
 * the thrown exception.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemAirBinding

object ItemAirBindingInflater : (
  LayoutInflater,
  ViewGroup?,
  Boolean
) -> ItemAirBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): ItemAirBinding {
    // Inflating with the parent but attachToRoot false gives the view layout params from the
    // parent without adding it to the parent. When attachToParent is true, parent must be non-null
    // or the !! below throws.
    val view = inflater.inflate(R.layout.item_air, parent, false)
    if (attachToParent) {
      parent!!.addView(view)
    }

    // Example: if iv_air and line are found but ll_pollutant is not, id ends as R.id.ll_pollutant
    // and the error names that view.
    var id = R.id.iv_air
    val ivAir = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_air)
    if (ivAir != null) {
      id = R.id.line
      val line = ViewBindings.findChildViewById<View>(view, R.id.line)
      if (line != null) {
        id = R.id.ll_pollutant
        val llPollutant = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_pollutant)
        if (llPollutant != null) {
          id = R.id.tv_air_category
          val tvAirCategory = ViewBindings.findChildViewById<TextView>(view, R.id.tv_air_category)
          if (tvAirCategory != null) {
            id = R.id.tv_date
            val tvDate = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date)
            if (tvDate != null) {
              return ItemAirBinding(
                view as ConstraintLayout,
                ivAir,
                line,
                llPollutant,
                tvAirCategory,
                tvDate
              )
            }
          }
        }
      }
    }
    // Reached only when some required child is missing. A root that is not a ConstraintLayout
    // fails separately, with a ClassCastException at the cast.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
