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
        p1: LayoutInflater, p2: ViewGroup, p3: Boolean
    ): ItemSearchBinding {
        // attachToRoot is false so inflate returns the item root rather than p2; it is added to p2
        // only when p3 is true.
        val view = p1.inflate(R.layout.item_search, p2, false)
        if (p3) {
            p2.addView(view)
        }
        val view1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_name)
            ?: missingView(R.id.tv_name, view)

        return ItemSearchBinding(
            view as FrameLayout,
            view1
        )
    }
}

/**
 * Names the missing child's resource so an out-of-step layout fails with a readable message
 * instead of a later null.
 */
private fun missingView(id: Int, view: View): Nothing {
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
