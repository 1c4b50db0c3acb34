/*
 * Inflates the sun-and-moon layout and wraps it in a FragmentSunMoonBinding, serving as the
 * function value SunMoonFragment hands to its BindingFragment base. The recycler view is checked
 * before the toolbar, so if both are absent the exception names the recycler view.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentSunMoonBinding
import android.view.View
import androidx.viewbinding.ViewBindings

object SunMoonBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSunMoonBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSunMoonBinding {
        // Inflating without attaching returns the layout's own root, which the binding needs as
        // its root, rather than the container; the root is added by hand afterwards, so container
        // must be non-null when attachToRoot is true.
        val view = inflater.inflate(R.layout.fragment_sun_moon, container, false)
        if (attachToRoot) {
            container!!.addView(view)
        }
        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
        if (recyclerView != null) {
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
            if (toolbar != null) {
                // The layout root must be a ConstraintLayout or this cast throws
                // ClassCastException.
                return FragmentSunMoonBinding(view as ConstraintLayout,recyclerView,toolbar)
            } else {
                val missingId = view.resources.getResourceName(R.id.toolbar)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        } else {
            val missingId = view.resources.getResourceName(R.id.recycler_view)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
}
