/*
 * Hand-builds an ItemWindBinding for item_wind. The row is inflated detached and added to the
 * parent only when asked. Five required children, among them the custom WindProgressView, are then
 * resolved by id and passed with the root to the binding constructor. Any missing id ends in a
 * NullPointerException carrying the resource name, so the layout and this lookup list must name
 * the same views.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.zenvodor.weatherforecastv2.view.WindProgressView
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemWindBinding

internal object ItemWindBindingFactory : Function3<
        LayoutInflater,
        ViewGroup,
        Boolean,
        ItemWindBinding> {

    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
    ): ItemWindBinding {
        // parent supplies layout params only; with attachToRoot false, inflate returns the item
        // root itself. That root is added to parent only when attachToParent is true.
        val view = inflater.inflate(R.layout.item_wind, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        val view1 = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_degrees)
            ?: missingView(R.id.iv_degrees, view)

        val view2 = ViewBindings.findChildViewById<WindProgressView>(view, R.id.progress)
            ?: missingView(R.id.progress, view)

        val view3 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_direction)
            ?: missingView(R.id.tv_direction, view)

        val view4 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_speed)
            ?: missingView(R.id.tv_speed, view)

        val view5 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time)
            ?: missingView(R.id.tv_time, view)

        // The root must be a ConstraintLayout for the cast to succeed. The children go in
        // constructor order: the ImageView, the WindProgressView, then three TextViews. Types
        // therefore catch a swap among the first two but not among the text views.
        return ItemWindBinding(
            view as ConstraintLayout,
            view1,
            view2,
            view3,
            view4,
            view5
        )
    }
}

/**
 * Resolves the id to its resource name through the inflated root's resources, then always throws.
 */
private fun missingView(id: Int, view: View): Nothing {
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
