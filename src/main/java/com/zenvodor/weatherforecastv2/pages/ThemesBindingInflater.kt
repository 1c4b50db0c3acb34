/*
 * Inflates the themes layout and wraps it in a FragmentThemesBinding for ThemesFragment's
 * BindingFragment base. Six child views are checked in a fixed order: bt_icons, bt_notification,
 * bt_widget, pager, toggle_button, then toolbar. The first one missing ends inflation with a
 * NullPointerException that names its resource. Only the pager, radio group and toolbar are stored
 * in the binding; the three radio buttons are checked for presence but not kept.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.FragmentThemesBinding
import android.view.View
import androidx.viewbinding.ViewBindings

object ThemesBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentThemesBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentThemesBinding {
        // Inflating without attaching returns the layout root itself, which becomes the binding
        // root. When attachToRoot is true the root is added to the container afterwards, so
        // container must then be non-null.
        val view = inflater.inflate(R.layout.fragment_themes, container, false)
        if (attachToRoot) {
            container!!.addView(view)
        }
        // The casts are nullable, so a missing ID gives null and falls to the matching else
        // branch; a view of the wrong type under the ID throws ClassCastException instead.
        if ((ViewBindings.findChildViewById<View>(view, R.id.bt_icons) as RadioButton?) != null) {
            if ((ViewBindings.findChildViewById<View>(view, R.id.bt_notification) as RadioButton?) != null) {
                if ((ViewBindings.findChildViewById<View>(view, R.id.bt_widget) as RadioButton?) != null) {
                    val pager = ViewBindings.findChildViewById<View>(view, R.id.pager) as ViewPager2?
                    if (pager != null) {
                        val toggleButton = ViewBindings.findChildViewById<View>(view, R.id.toggle_button) as RadioGroup?
                        if (toggleButton != null) {
                            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                            if (toolbar != null) {
                                // The layout root must be a ConstraintLayout for this cast to
                                // succeed.
                                return FragmentThemesBinding(view as ConstraintLayout,pager,toggleButton,toolbar)
                            } else {
                                val missingId = view.resources.getResourceName(R.id.toolbar)
                                throw NullPointerException("Missing required view with ID: $missingId")
                            }
                        } else {
                            val missingId = view.resources.getResourceName(R.id.toggle_button)
                            throw NullPointerException("Missing required view with ID: $missingId")
                        }
                    } else {
                        val missingId = view.resources.getResourceName(R.id.pager)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    }
                } else {
                    val missingId = view.resources.getResourceName(R.id.bt_widget)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            } else {
                val missingId = view.resources.getResourceName(R.id.bt_notification)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        } else {
            // getResourceName turns the numeric ID into its full package:type/entry name for the
            // message.
            val missingId = view.resources.getResourceName(R.id.bt_icons)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
}
