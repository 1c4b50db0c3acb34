/*
 * Builds the binding for one hourly forecast cell, with an icon, an animation view and text for
 * probability, temperature and time. After inflating, and attaching only on request, it resolves
 * five children in a fixed order. It then wraps them in ItemHourBinding. The object is stateless
 * and typed as Function3, so the same instance can be reused as an inflate function for every
 * cell.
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
import com.telvoria.weather.forecast.databinding.ItemHourBinding

// Inflates item_hour; a missing child view fails with its resource name.
internal object HourBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ItemHourBinding> {
    public override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): ItemHourBinding {
        // Inflating against parent but with attach false yields params suited to the parent, and
        // the explicit addView keeps attachment under the caller's flag.
        val root: View = inflater.inflate(R.layout.item_hour, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }

        // viewId always holds the id of the lookup in progress, so a failure message such as
        // "Missing required view with ID: <package>:id/iv_type" names the view that was not found.
        var viewId: Int = R.id.iv_type
        val ivType: ImageView? = ViewBindings.findChildViewById(root, R.id.iv_type)
        if (ivType == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.lottie_view
        val lottieView: LottieAnimationView? = ViewBindings.findChildViewById(root, R.id.lottie_view)
        if (lottieView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_probability
        val tvProbability: TextView? = ViewBindings.findChildViewById(root, R.id.tv_probability)
        if (tvProbability == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_temp
        val tvTemp: TextView? = ViewBindings.findChildViewById(root, R.id.tv_temp)
        if (tvTemp == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        viewId = R.id.tv_time
        val tvTime: TextView? = ViewBindings.findChildViewById(root, R.id.tv_time)
        if (tvTime == null) {
            throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(viewId)))
        }

        // The cast fails with ClassCastException if the layout root is not a ConstraintLayout, and
        // the constructor arguments must stay in the generated order.
        return ItemHourBinding(root as ConstraintLayout, ivType,
            lottieView, tvProbability, tvTemp, tvTime)
    }
}
