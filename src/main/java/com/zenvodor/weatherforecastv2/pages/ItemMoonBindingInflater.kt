/*
 * Inflates the moon list item and binds its moon image, date and title views onto a FrameLayout
 * root. The root is cast once iv_moon is found, so a root of another type fails with a
 * ClassCastException before the later lookups. A missing child is reported by the id last stored
 * before the failed lookup.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemMoonBinding

object ItemMoonBindingInflater : (
  LayoutInflater,
  ViewGroup?,
  Boolean
) -> ItemMoonBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): ItemMoonBinding {
    // attachToRoot is false, so adding to the parent happens only through the explicit addView,
    // and only when attachToParent is true.
    val view = inflater.inflate(R.layout.item_moon, parent, false)
    if (attachToParent) {
      parent!!.addView(view)
    }

    var id = R.id.iv_moon
    val ivMoon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_moon)
    if (ivMoon != null) {
      // Casting here, before tv_date and tv_title are checked, means the root type is checked even
      // when a later child is missing.
      val root = view as FrameLayout
      id = R.id.tv_date
      val tvDate = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date)
      if (tvDate != null) {
        id = R.id.tv_title
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
        if (tvTitle != null) {
          // The root layout is also bound as the moon background
          return ItemMoonBinding(
            root,
            ivMoon,
            root,
            tvDate,
            tvTitle
          )
        }
      }
    }
    // id holds R.id.iv_moon, R.id.tv_date or R.id.tv_title, depending on which lookup came back
    // null.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
