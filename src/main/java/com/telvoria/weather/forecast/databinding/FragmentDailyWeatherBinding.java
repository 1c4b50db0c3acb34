/*
 * Abstract holder for a layout with two RecyclerViews and a ViewPager2, each stored once by the
 * constructor in a public final field after a concrete subclass finds it.
 */
package com.telvoria.weather.forecast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class FragmentDailyWeatherBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView hourlyList;

  @NonNull
  public final RecyclerView forecastList;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The two RecyclerView parameters share a type, so only their position separates hourlyList from
   * forecastList.
   */
  public FragmentDailyWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView hourlyList, RecyclerView forecastList, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hourlyList = hourlyList;
    this.forecastList = forecastList;
    this.pager = pager;
  }
}
