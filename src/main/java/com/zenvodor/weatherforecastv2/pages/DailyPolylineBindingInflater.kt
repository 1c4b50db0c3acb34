/*
 * Builds the view binding for one daily forecast row. It inflates the item layout and attaches it
 * to the parent only when asked. It then looks up each required child by id in a fixed order and
 * passes the views to the generated ItemDailyPolylineBinding constructor. Because the object
 * implements Function3, it can be handed to any code that expects a (LayoutInflater, ViewGroup?,
 * Boolean) -> binding function. No state is kept between calls, so every invocation returns a
 * binding over a fresh, independent view tree.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.zenvodor.weatherforecastv2.view.TemperatureIOSView
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.databinding.ItemDailyPolylineBinding

// Inflates item_daily_polyline; a missing child view fails with its resource name.
internal object DailyPolylineBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ItemDailyPolylineBinding> {
    /**
     * Lookups run top to bottom and stop at the first absent child, so at most one missing id is
     * reported per call even if several are absent.
     */
    public override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ItemDailyPolylineBinding {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from the parent's type, while attaching is left to the explicit step below.
        val root: View = inflater.inflate(R.layout.item_daily_polyline, parent, false)
        if (attachToParent) {
            // The non-null assertion means attachToParent true with a null parent throws before
            // any child lookup, and nothing has been added anywhere at that point.
            parent!!.addView(root)
        }

        // viewId is reassigned before each lookup so the exception message names the id currently
        // being searched; any lookup added later must follow the same pattern or the message will
        // name the wrong view.
        var viewId: Int = R.id.flow
        val flow: Flow? = ViewBindings.findChildViewById(root, R.id.flow)
        if (flow == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.iv_type
        val ivType: ImageView? = ViewBindings.findChildViewById(root, R.id.iv_type)
        if (ivType == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.line
        val line: View? = ViewBindings.findChildViewById(root, R.id.line)
        if (line == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.lottie_view
        val lottieView: LottieAnimationView? = ViewBindings.findChildViewById(root, R.id.lottie_view)
        if (lottieView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.temp_view
        val tempView: TemperatureIOSView? = ViewBindings.findChildViewById(root, R.id.temp_view)
        if (tempView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_date
        val tvDate: TextView? = ViewBindings.findChildViewById(root, R.id.tv_date)
        if (tvDate == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_max
        val tvMax: TextView? = ViewBindings.findChildViewById(root, R.id.tv_max)
        if (tvMax == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_min
        val tvMin: TextView? = ViewBindings.findChildViewById(root, R.id.tv_min)
        if (tvMin == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_probability
        val tvProbability: TextView? = ViewBindings.findChildViewById(root, R.id.tv_probability)
        if (tvProbability == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_week
        val tvWeek: TextView? = ViewBindings.findChildViewById(root, R.id.tv_week)
        if (tvWeek == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        // The cast requires the layout's root element to be a ConstraintLayout, otherwise a
        // ClassCastException is thrown; the argument order must match the generated binding
        // constructor's parameter order exactly.
        return ItemDailyPolylineBinding(root as ConstraintLayout, ivType,
            line, lottieView, tempView, tvDate, tvMax, tvMin, tvProbability, tvWeek)
    }
}
