/*
 * Inflates the indices list item and binds its icon, title and value views. These three lookups
 * run in order, and each one is gated on the previous one succeeding. If one is missing, the id
 * stored just before that lookup is turned into a resource name for the NullPointerException.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemIndicesBinding

object ItemIndicesBindingInflater : (
  LayoutInflater,
  ViewGroup?,
  Boolean
) -> ItemIndicesBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): ItemIndicesBinding {
    // The view is not attached during inflation. It is added manually below only when
    // attachToParent is true, which requires a non-null parent.
    val view = inflater.inflate(R.layout.item_indices, parent, false)
    if (attachToParent) {
      parent!!.addView(view)
    }

    // Example: a layout with iv_title but no tv_title leaves id at R.id.tv_title.
    var id = R.id.iv_title
    val ivTitle = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_title)
    if (ivTitle != null) {
      id = R.id.tv_title
      val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
      if (tvTitle != null) {
        id = R.id.tv_value
        val tvValue = ViewBindings.findChildViewById<TextView>(view, R.id.tv_value)
        if (tvValue != null) {
          return ItemIndicesBinding(
            view as ConstraintLayout,
            ivTitle,
            tvTitle,
            tvValue
          )
        }
      }
    }
    // Only reachable when one of the three lookups returned null.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
