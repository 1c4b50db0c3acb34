/*
 * Builds an ItemDailyDetailsOptBinding for item_daily_details_opt by hand. The row is inflated,
 * added to the parent on request, and its six required children are resolved by id. They go to the
 * binding together with the root. A missing id throws a NullPointerException that names the
 * resource.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemDailyDetailsOptBinding

internal object ItemDailyDetailsOptBindingFactory : Function3<
        LayoutInflater,
        ViewGroup,
        Boolean,
        ItemDailyDetailsOptBinding> {

    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
    ): ItemDailyDetailsOptBinding {
        // attachToRoot is false so the returned view is the item root, not parent. Attachment
        // happens only when attachToParent is true.
        val view = inflater.inflate(R.layout.item_daily_details_opt, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        val view1 = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_type)
            ?: missingView(R.id.iv_type, view)

        val view2 = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_view)
            ?: missingView(R.id.lottie_view, view)

        val view3 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date)
            ?: missingView(R.id.tv_date, view)

        val view4 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_probability)
            ?: missingView(R.id.tv_probability, view)

        val view5 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_week)
            ?: missingView(R.id.tv_week, view)

        val view6 = ViewBindings.findChildViewById<View>(view, R.id.view_selected)
            ?: missingView(R.id.view_selected, view)

        // The root must be a ConstraintLayout or the cast throws. The children follow the
        // constructor's parameter order, so a view added to the layout needs both a lookup above
        // and an argument in the matching position.
        return ItemDailyDetailsOptBinding(
            view as ConstraintLayout,
            view1,
            view2,
            view3,
            view4,
            view5,
            view6
        )
    }
}

/**
 * A file-scoped copy of the helper in the other factory files. It always throws, naming the
 * missing id by its resource name.
 */
private fun missingView(id: Int, view: View): Nothing {
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
