/*
 * Creates the binding for the item_indices_opt layout as a function object with the
 * (LayoutInflater, ViewGroup, Boolean) shape, so it can be passed wherever such a binding factory
 * is expected. It inflates the row, attaches it only on request, then fetches the date text, week
 * text and selection marker views before wrapping them with the root.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemIndicesOptBinding

object ItemIndicesOptInflater : (LayoutInflater, ViewGroup, Boolean) -> ItemIndicesOptBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup,
    attachToParent: Boolean,
  ): ItemIndicesOptBinding {
    // Passing false makes inflate return the layout's own root instead of parent, which the later
    // lookups and cast need; attaching is done by hand just below.
    val root = inflater.inflate(R.layout.item_indices_opt, parent, false)
    if (attachToParent) {
      parent.addView(root)
    }

    // A missing view fails fast with the resource name of the absent ID rather than returning a
    // binding holding nulls.
    val tvDate = ViewBindings.findChildViewById<TextView>(root, R.id.tv_date) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_date)}")

    val tvWeek = ViewBindings.findChildViewById<TextView>(root, R.id.tv_week) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_week)}")

    val viewSelected = ViewBindings.findChildViewById<View>(root, R.id.view_selected) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.view_selected)}")

    // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return ItemIndicesOptBinding((root as ConstraintLayout), tvDate, tvWeek, viewSelected)
  }
}
