/*
 * Builds a FragmentWeatherBinding by inflating the weather layout, optionally attaching it to the
 * parent, and then looking up each child view by ID in a fixed order. Lookups run in two nested
 * labeled blocks: the inner one handles the native ad subtree and the rest of the page, and the
 * outer one catches failures on the page itself. A successful pass returns from inside the inner
 * block, so reaching the code after either block always means a lookup failed. Two mutable ID
 * variables record the lookup in progress, so the thrown exception names the first missing view.
 */
package com.zenvodor.weatherforecastv2.pages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.zenvodor.weatherforecastv2.view.AirProgressView
import com.zenvodor.weatherforecastv2.view.SunMoonView
import com.zenvodor.weatherforecastv2.view.TemperatureView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.telvoria.weather.forecast.R
import com.uilibrary.view.HScrollViewAtViewPager2
import com.uilibrary.view.RecyclerViewAtViewPager2
import com.telvoria.weather.forecast.databinding.AdNativeBinding
import com.telvoria.weather.forecast.databinding.FragmentWeatherBinding
import androidx.viewbinding.ViewBindings

// Inflates fragment_weather and binds its child views, failing on the first missing required view.
object WeatherFragmentInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentWeatherBinding {

  /**
   * Matches the usual view-binding inflate signature so this object can be passed wherever such a
   * function is expected. It returns only after every listed lookup has succeeded, and it throws
   * otherwise.
   */
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWeatherBinding {
    // Inflation never attaches here; attaching is a separate step below so that the lookups always
    // run against the inflated root, whatever attachToParent is.
    val view = inflater.inflate(R.layout.fragment_weather, parent, false)
    if (attachToParent) {
      // If attachToParent is true and parent is null, the `!!` throws a NullPointerException
      // before any view lookup happens.
      parent!!.addView(view)
    }
    // `id` always holds the ID of the lookup on the outer path that is about to run. It starts at
    // the ad container, so if that view is absent the exception at the end names it.
    var id = R.id.ad_native
    // Any `return@bind` leaves this block and falls through to the final throw, which reports `id`
    // against the fragment root's resources.
    run bind@{
      // The ad container is looked up under the inflated root, and the ad's own children are then
      // searched under this container only.
      val adNativeView = ViewBindings.findChildViewById(view, id) ?: return@bind
      // `adId` is kept apart from `id` because failures inside the ad subtree are reported from
      // `adNativeView` with this variable, not with `id`.
      var adId = R.id.ad_app_icon
      // A `return@adBind` ends this block and reaches the throw just after it, which names `adId`.
      run adBind@{
        // The nullable cast lets a missing view fall through to the elvis as null. A view that is
        // present but of another type throws a ClassCastException instead of the missing-view
        // exception.
        val adAppIcon = ViewBindings.findChildViewById(adNativeView, adId) as ImageView? ?: return@adBind
        adId = R.id.ad_body
        val adBody = ViewBindings.findChildViewById(adNativeView, adId) as TextView? ?: return@adBind
        adId = R.id.ad_call_to_action
        val adCallToAction = ViewBindings.findChildViewById(adNativeView, adId) as MaterialButton? ?: return@adBind
        adId = R.id.ad_headline
        val adHeadline = ViewBindings.findChildViewById(adNativeView, adId) as TextView? ?: return@adBind
        adId = R.id.ad_media
        val adMedia = ViewBindings.findChildViewById(adNativeView, adId) as MediaView? ?: return@adBind
        adId = R.id.adSubView
        val adSubView = ViewBindings.findChildViewById(adNativeView, adId) as ConstraintLayout? ?: return@adBind
        // This is an unconditional cast, so the `ad_native` view must be a NativeAdView or
        // inflation fails with a ClassCastException.
        val nativeAdView = adNativeView as NativeAdView
        adId = R.id.tv_ad
        // This view is only checked for presence and its result is discarded, so the ad layout
        // still must contain `tv_ad`.
        ViewBindings.findChildViewById(adNativeView, adId) as TextView? ?: return@adBind
        // `nativeAdView` is passed twice, once as the binding's root and once as a field that
        // refers to the same view.
        val adNative = AdNativeBinding(
          nativeAdView, adAppIcon, adBody, adCallToAction, adHeadline, adMedia, adSubView, nativeAdView
        )

        // From here lookups search the whole fragment root again, and failures use `return@bind`.
        // That skips the ad-specific throw, so the message names `id` and not the last `adId`.
        id = R.id.air_progress
        val airProgress = ViewBindings.findChildViewById(view, id) as AirProgressView? ?: return@bind
        id = R.id.center_line
        // Lookups with no cast accept a view of any type and only require that the ID is present.
        val centerLine = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.day_temp_view
        val dayTempView = ViewBindings.findChildViewById(view, id) as TemperatureView? ?: return@bind
        id = R.id.days_line
        // Like several lookups below, this one has no stored result. It only makes sure the layout
        // contains the view, and a missing one still aborts the whole binding.
        ViewBindings.findChildViewById(view, id) as Guideline? ?: return@bind
        id = R.id.flow_max_min
        ViewBindings.findChildViewById(view, id) as Flow? ?: return@bind
        id = R.id.iv_air
        ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
        id = R.id.iv_radar
        val ivRadar = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
        id = R.id.iv_warning
        val ivWarning = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
        id = R.id.iv_wind
        ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
        id = R.id.line_air
        val lineAir = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_air1
        val lineAir1 = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_days1
        val lineDays1 = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_days2
        val lineDays2 = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_details
        val lineDetails = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_hours1
        val lineHours1 = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_indices
        val lineIndices = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_radar
        val lineRadar = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_sun_moon
        val lineSunMoon = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_sun_moon1
        val lineSunMoon1 = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.line_wind
        val lineWind = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.list_airs
        val listAirs = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@bind
        id = R.id.list_days
        // Custom list types are cast the same nullable way, so an XML element of a different class
        // fails with ClassCastException, not with the missing-view message.
        val listDays = ViewBindings.findChildViewById(view, id) as HScrollViewAtViewPager2? ?: return@bind
        id = R.id.list_details
        val listDetails = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@bind
        id = R.id.list_hours
        val listHours = ViewBindings.findChildViewById(view, id) as RecyclerViewAtViewPager2? ?: return@bind
        id = R.id.list_indices
        val listIndices = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@bind
        id = R.id.list_moon
        val listMoon = ViewBindings.findChildViewById(view, id) as RecyclerViewAtViewPager2? ?: return@bind
        id = R.id.list_wind
        val listWind = ViewBindings.findChildViewById(view, id) as RecyclerViewAtViewPager2? ?: return@bind
        id = R.id.ll_days
        val llDays = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
        id = R.id.lottie_view_radar
        val lottieViewRadar = ViewBindings.findChildViewById(view, id) as LottieAnimationView? ?: return@bind
        id = R.id.moon_view
        val moonView = ViewBindings.findChildViewById(view, id) as SunMoonView? ?: return@bind
        id = R.id.recycler_view_days
        val recyclerViewDays = ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@bind
        // The inflated root itself must be a SmartRefreshLayout; this cast is unconditional and
        // throws if the layout's top element changes type.
        val refreshLayout = view as SmartRefreshLayout
        id = R.id.scroll_view
        // The lookup order decides which missing view is reported. For example, if both
        // `scroll_view` and `tv_tem` were absent, `id` would still equal `R.id.scroll_view` when
        // the block exits, because lookups stop at the first failure.
        val scrollView = ViewBindings.findChildViewById(view, id) as NestedScrollView? ?: return@bind
        id = R.id.sun_view
        val sunView = ViewBindings.findChildViewById(view, id) as SunMoonView? ?: return@bind
        id = R.id.tv_air
        val tvAir = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_air_category
        val tvAirCategory = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_air_more
        val tvAirMore = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_air_title
        ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_alert
        val tvAlert = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_alert_size
        val tvAlertSize = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_daily_style
        val tvDailyStyle = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_daily_title
        ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_days_more
        val tvDaysMore = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_details
        ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_feel_tem
        val tvFeelTem = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_hazard_statement
        val tvHazardStatement = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_headline_text
        val tvHeadlineText = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_hours_title
        val tvHoursTitle = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_indices
        ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_indices_more
        val tvIndicesMore = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_max_min
        val tvMaxMin = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_moon_end_time
        val tvMoonEndTime = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_moon_start_time
        val tvMoonStartTime = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_phrase
        val tvPhrase = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_radar
        ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_sun_end_time
        val tvSunEndTime = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_sun_moon
        ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_sun_moon_more
        val tvSunMoonMore = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_sun_start_time
        val tvSunStartTime = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_tem
        val tvTem = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_wind
        val tvWind = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_wind_style
        val tvWindStyle = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.tv_wind_title
        // This title view is required but not kept, the same as the other unstored checks above.
        ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
        id = R.id.view_air
        val viewAir = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.view_alert
        val viewAlert = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
        id = R.id.view_days
        val viewDays = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.view_details
        val viewDetails = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.view_hours
        val viewHours = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.view_indices
        val viewIndices = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.view_radar
        val viewRadar = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.view_sun_moon
        val viewSunMoon = ViewBindings.findChildViewById(view, id) ?: return@bind
        id = R.id.view_wind
        // This is the last lookup. When it succeeds, every required view has been found and the
        // binding can be built.
        val viewWind = ViewBindings.findChildViewById(view, id) ?: return@bind
        // `refreshLayout` appears twice in the arguments, once as the binding's root and once as a
        // named field, and both refer to the inflated view. Argument order must match the binding
        // constructor exactly, since several neighbouring parameters share the same type and a
        // swap would still compile.
        return FragmentWeatherBinding(
          refreshLayout, adNative, airProgress, centerLine,
          dayTempView, ivRadar, ivWarning, lineAir, lineAir1,
          lineDays1, lineDays2, lineDetails, lineHours1, lineIndices,
          lineRadar, lineSunMoon, lineSunMoon1, lineWind, listAirs,
          listDays, listDetails, listHours, listIndices, listMoon,
          listWind, llDays, lottieViewRadar, moonView, recyclerViewDays,
          refreshLayout, scrollView, sunView, tvAir, tvAirCategory,
          tvAirMore, tvAlert, tvAlertSize, tvDailyStyle, tvDaysMore,
          tvFeelTem, tvHazardStatement, tvHeadlineText, tvHoursTitle, tvIndicesMore,
          tvMaxMin, tvMoonEndTime, tvMoonStartTime, tvPhrase, tvSunEndTime,
          tvSunMoonMore, tvSunStartTime, tvTem, tvWind, tvWindStyle,
          viewAir, viewAlert, viewDays, viewDetails, viewHours,
          viewIndices, viewRadar, viewSunMoon, viewWind
        )
      }
      // Reached only when a lookup inside the ad subtree returned null. `getResourceName` turns
      // `adId` into its full `package:type/entry` resource name for the message.
      throw NullPointerException("Missing required view with ID: " + adNativeView.resources.getResourceName(adId))
    }
    // Reached when `ad_native` is missing or when any lookup on the fragment root fails. For
    // example, a layout without `tv_wind` leaves `id` equal to `R.id.tv_wind`, and the message
    // names that ID.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
  }
}
