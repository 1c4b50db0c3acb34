/*
 * Abstract holder for a layout with a RecyclerView, a ProgressBar and a ViewPager2; a concrete
 * subclass passes the found views once and the constructor keeps them in public final fields.
 */
package com.telvoria.weather.forecast.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class FragmentIndicesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView indicesList;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The three parameter types differ, so passing them in the wrong order does not compile.
   */
  public FragmentIndicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView indicesList, ProgressBar loadingBar, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicesList = indicesList;
    this.loadingBar = loadingBar;
    this.pager = pager;
  }
}
