/*
 * Creates an ItemSearchBinding for item_search by inflating the row, optionally attaching it, and
 * resolving its one required child, tv_name. If tv_name is absent, a NullPointerException naming
 * that id is thrown.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemSearchBinding

internal object ItemSearchBindingFactory : Function3<
        LayoutInflater,
        ViewGroup,
        Boolean,
        ItemSearchBinding> {

    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
    ): ItemSearchBinding {
        // attachToRoot is false so inflate returns the item root rather than parent; it is added to
        // parent only when attachToParent is true.
        val view = inflater.inflate(R.layout.item_search, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        val view1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_name)
            ?: missingView(R.id.tv_name, view)

        // item_search must have a FrameLayout root, or this cast throws ClassCastException.
        return ItemSearchBinding(
            view as FrameLayout,
            view1
        )
    }
}

/**
 * Always throws, so the ?: above yields a non-null TextView.
 */
private fun missingView(id: Int, view: View): Nothing {
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
