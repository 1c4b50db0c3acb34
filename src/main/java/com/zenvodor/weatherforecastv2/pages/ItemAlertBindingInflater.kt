/*
 * Builds an ItemAlertBinding from the alert list item layout by checking seven required child
 * views one after another, from the title icon through the title text. The view is inflated
 * without attaching, and it is added to the parent by hand only on request. Each step records the
 * id it is about to look up, so a failed lookup leaves that id behind for the error message. The
 * root view is cast to ConstraintLayout only once every child has been found.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemAlertBinding

object ItemAlertBindingInflater : (
  LayoutInflater,
  ViewGroup?,
  Boolean
) -> ItemAlertBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): ItemAlertBinding {
    // attachToRoot is false here, so the parent only supplies layout params. A true attachToParent
    // with a null parent throws at the !! below.
    val view = inflater.inflate(R.layout.item_alert, parent, false)
    if (attachToParent) {
      parent!!.addView(view)
    }

    // This variable always holds the id of the lookup in progress. For example, if tv_start_time
    // is absent, id is R.id.tv_start_time when control falls out of the nested ifs.
    var id = R.id.iv_title
    val ivTitle = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_title)
    if (ivTitle != null) {
      id = R.id.line
      val line = ViewBindings.findChildViewById<View>(view, R.id.line)
      if (line != null) {
        id = R.id.tv_end_time
        val tvEndTime = ViewBindings.findChildViewById<TextView>(view, R.id.tv_end_time)
        if (tvEndTime != null) {
          id = R.id.tv_source
          val tvSource = ViewBindings.findChildViewById<TextView>(view, R.id.tv_source)
          if (tvSource != null) {
            id = R.id.tv_start_time
            val tvStartTime = ViewBindings.findChildViewById<TextView>(view, R.id.tv_start_time)
            if (tvStartTime != null) {
              id = R.id.tv_text
              val tvText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_text)
              if (tvText != null) {
                id = R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                if (tvTitle != null) {
                  return ItemAlertBinding(
                    view as ConstraintLayout,
                    ivTitle,
                    line,
                    tvEndTime,
                    tvSource,
                    tvStartTime,
                    tvText,
                    tvTitle
                  )
                }
              }
            }
          }
        }
      }
    }
    // The id's resource name, rather than a raw number, is put into the message so the missing
    // view can be identified.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
