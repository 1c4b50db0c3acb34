/*
 * Builds the binding for a details row holding an icon, a title and a value. It inflates the
 * layout, optionally attaches it to the parent, then resolves the three children in order. It
 * returns them wrapped in ItemDetailsBinding, or throws on the first one that is absent.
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
import com.telvoria.weather.forecast.databinding.ItemDetailsBinding

// Inflates item_details; a missing child view fails with its resource name.
internal object DetailsBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ItemDetailsBinding> {
    public override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ItemDetailsBinding {
        // Supplying parent without attaching gives the root layout params matched to the parent; a
        // null parent combined with attachToParent true fails at the assertion just below.
        val root: View = inflater.inflate(R.layout.item_details, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }

        var viewId: Int = R.id.iv_title
        val ivTitle: ImageView? = ViewBindings.findChildViewById(root, R.id.iv_title)
        if (ivTitle == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_title
        val tvTitle: TextView? = ViewBindings.findChildViewById(root, R.id.tv_title)
        if (tvTitle == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_value
        val tvValue: TextView? = ViewBindings.findChildViewById(root, R.id.tv_value)
        if (tvValue == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        // The root must be a ConstraintLayout for the cast to succeed, and the views are passed in
        // the binding constructor's declared order.
        return ItemDetailsBinding(root as ConstraintLayout, ivTitle, tvTitle, tvValue)
    }
}
