/*
 * Creates the binding for the item_sun_moon layout as a function object with the (LayoutInflater,
 * ViewGroup, Boolean) shape, so it can be handed to code that takes a binding factory. The root is
 * inflated without attaching, added to parent only when attachToParent is true, and then searched
 * for thirteen child views covering the moon icon, sun and moon lines, two Lottie animations,
 * date, rise, set and time texts and a background view. Any view not found aborts the whole build,
 * so the returned binding never has a missing child.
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
import com.telvoria.weather.forecast.databinding.ItemSunMoonBinding

object ItemSunMoonInflater : (LayoutInflater, ViewGroup, Boolean) -> ItemSunMoonBinding {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup,
    attachToParent: Boolean,
  ): ItemSunMoonBinding {
    // With false as the last argument, inflate hands back the inflated root rather than parent, so
    // the lookups below search the new layout and the cast at the end applies to it.
    val root = inflater.inflate(R.layout.item_sun_moon, parent, false)
    if (attachToParent) {
      // Adding here, after inflation, keeps the same root object whichever way attachToParent is
      // set.
      parent.addView(root)
    }

    // Each lookup searches below root; when the ID is absent, it throws NullPointerException
    // naming that resource, for example reporting tv_moon_rise if that view was left out of the
    // layout.
    val ivMoon = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_moon) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iv_moon)}")

    val lineMoon = ViewBindings.findChildViewById<View>(root, R.id.line_moon) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.line_moon)}")

    val lineSun = ViewBindings.findChildViewById<View>(root, R.id.line_sun) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.line_sun)}")

    // The two animation views must really be LottieAnimationView instances, since their references
    // are typed that way in the binding.
    val lottieViewMoon = ViewBindings.findChildViewById<LottieAnimationView>(root, R.id.lottie_view_moon) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.lottie_view_moon)}")

    val lottieViewSun = ViewBindings.findChildViewById<LottieAnimationView>(root, R.id.lottie_view_sun) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.lottie_view_sun)}")

    val tvDate = ViewBindings.findChildViewById<TextView>(root, R.id.tv_date) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_date)}")

    val tvMoon = ViewBindings.findChildViewById<TextView>(root, R.id.tv_moon) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_moon)}")

    val tvMoonRise = ViewBindings.findChildViewById<TextView>(root, R.id.tv_moon_rise) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_moon_rise)}")

    val tvMoonSet = ViewBindings.findChildViewById<TextView>(root, R.id.tv_moon_set) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_moon_set)}")

    val tvMoonTime = ViewBindings.findChildViewById<TextView>(root, R.id.tv_moon_time) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_moon_time)}")

    val tvSunRise = ViewBindings.findChildViewById<TextView>(root, R.id.tv_sun_rise) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_sun_rise)}")

    val tvSunSet = ViewBindings.findChildViewById<TextView>(root, R.id.tv_sun_set) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_sun_set)}")

    val tvSunTime = ViewBindings.findChildViewById<TextView>(root, R.id.tv_sun_time) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_sun_time)}")

    // The background view is the final lookup; once every lookup has succeeded, all thirteen views
    // are known to exist.
    val viewBg = ViewBindings.findChildViewById<View>(root, R.id.view_bg) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.view_bg)}")

    // The root must be a ConstraintLayout or this cast throws; the arguments follow the binding's
    // constructor order, so reordering them would put views in the wrong fields.
    return ItemSunMoonBinding((root as ConstraintLayout), ivMoon, lineMoon, lineSun,
        lottieViewMoon, lottieViewSun, tvDate, tvMoon, tvMoonRise, tvMoonSet, tvMoonTime, tvSunRise,
        tvSunSet, tvSunTime, viewBg)
  }
}
