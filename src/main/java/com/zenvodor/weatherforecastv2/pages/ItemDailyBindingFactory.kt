/*
 * Builds an ItemDailyBinding for the item_daily layout by hand. The row is inflated, optionally
 * added to the parent, and each required child is then looked up by id. The kept views go to the
 * binding constructor in its declared order. An absent id ends in a NullPointerException that
 * names the resource, so a layout missing a view fails while the row is being built rather than
 * later. The object is a Function3, so it fits wherever an (inflater, parent, attach) binding
 * factory is expected.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemDailyBinding

/**
 * A stateless singleton whose invoke has the same shape as the generated inflate(inflater, parent,
 * attach) methods used by the other factories.
 */
internal object ItemDailyBindingFactory : Function3<
        LayoutInflater,
        ViewGroup,
        Boolean,
        ItemDailyBinding> {

    override fun invoke(
        inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
    ): ItemDailyBinding {
        // Inflated detached so the item root is returned; it is added to parent only when
        // attachToParent is true.
        val inflate = inflater.inflate(R.layout.item_daily, parent, false)
        if (attachToParent) {
            parent.addView(inflate)
        }
        // Lookups run in layout order, and the first missing id throws before any later id is
        // checked.
        val view = ViewBindings.findChildViewById<View>(inflate, R.id.line)
            ?: missingView(R.id.line, inflate)

        val view1 = ViewBindings.findChildViewById<LottieAnimationView>(inflate, R.id.lottie_view)
            ?: missingView(R.id.lottie_view, inflate)

        val view2 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_date)
            ?: missingView(R.id.tv_date, inflate)

        val view3 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_max_min)
            ?: missingView(R.id.tv_max_min, inflate)

        val view4 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_phrase)
            ?: missingView(R.id.tv_phrase, inflate)

        // Required in the layout but not kept by the binding.
        ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_precipitation)
            ?: missingView(R.id.tv_precipitation, inflate)

        val view6 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_precipitation_value)
            ?: missingView(R.id.tv_precipitation_value, inflate)

        ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_real_temp)
            ?: missingView(R.id.tv_real_temp, inflate)

        val view8 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_real_temp_value)
            ?: missingView(R.id.tv_real_temp_value, inflate)

        ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_sunrise)
            ?: missingView(R.id.tv_sunrise, inflate)

        val view10 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_sunrise_value)
            ?: missingView(R.id.tv_sunrise_value, inflate)

        ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_sunset)
            ?: missingView(R.id.tv_sunset, inflate)

        val view12 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_sunset_value)
            ?: missingView(R.id.tv_sunset_value, inflate)

        ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_uv_index)
            ?: missingView(R.id.tv_uv_index, inflate)

        val view14 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_uv_index_value)
            ?: missingView(R.id.tv_uv_index_value, inflate)

        val view15 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_wind_description)
            ?: missingView(R.id.tv_wind_description, inflate)

        val view16 = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_wind_speed)
            ?: missingView(R.id.tv_wind_speed, inflate)

        val view17 = ViewBindings.findChildViewById<View>(inflate, R.id.view_bg)
            ?: missingView(R.id.view_bg, inflate)

        // The cast assumes item_daily has a ConstraintLayout root; any other root throws
        // ClassCastException. Most arguments are TextViews, so a swap would still compile; keep
        // this list in the binding constructor's parameter order.
        return ItemDailyBinding(
            inflate as ConstraintLayout,
            view,
            view1,
            view2,
            view3,
            view4,
            view6,
            view8,
            view10,
            view12,
            view14,
            view15,
            view16,
            view17
        )
    }
}

/**
 * Always throws, and its Nothing return lets each lookup sit on the right of ?: while keeping a
 * non-null type. getResourceName turns the numeric id into its full resource name for the message.
 * Being file-private, the same helper can be declared in each factory file of the package without
 * a clash.
 */
private fun missingView(id: Int, view: View): Nothing {
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
