/*
 * Abstract holder for a layout whose one stored view is a WebView, set once by the constructor
 * from the view a subclass finds.
 */
package com.telvoria.weather.forecast.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRadarBinding extends ViewDataBinding {
  @NonNull
  public final WebView mimapGl;

  public FragmentRadarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView mimapGl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mimapGl = mimapGl;
  }
}
