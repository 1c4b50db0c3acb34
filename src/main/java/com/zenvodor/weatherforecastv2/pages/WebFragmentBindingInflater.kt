/*
 * Inflates the web screen layout and binds its progress bar, refresh layout, toolbar and WebView,
 * checking them in that order. Inflation never attaches the view itself. Attaching is done
 * manually when requested. Any missing child stops the chain, and the id recorded just before that
 * lookup is reported in a NullPointerException.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentWebBinding

object WebFragmentBindingInflater : (
  LayoutInflater,
  ViewGroup?,
  Boolean
) -> FragmentWebBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): FragmentWebBinding {
    // Parent is used only for layout params here. attachToParent true with a null parent throws at
    // the !!.
    val view = inflater.inflate(R.layout.fragment_web, parent, false)
    if (attachToParent) {
      parent!!.addView(view)
    }

    // Example: when refresh_layout is absent, id ends as R.id.refresh_layout.
    var id = R.id.progress_bar
    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
    if (progressBar != null) {
      id = R.id.refresh_layout
      val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refresh_layout)
      if (refreshLayout != null) {
        id = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
        if (toolbar != null) {
          id = R.id.web_view
          val web = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
          if (web != null) {
            return FragmentWebBinding(
              view as ConstraintLayout,
              progressBar,
              refreshLayout,
              toolbar,
              web
            )
          }
        }
      }
    }
    // Reached only on a missing child. A non-ConstraintLayout root would instead fail at the cast
    // above.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
