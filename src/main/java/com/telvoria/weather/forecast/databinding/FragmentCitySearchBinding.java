/*
 * Abstract holder for the eight views of a search layout: a text input, two RecyclerViews, a
 * filter image, a divider, a cancel label, a progress bar and an empty-state label. A concrete
 * subclass finds the views and passes them once to the constructor, which keeps each in a public
 * final field.
 */
package com.telvoria.weather.forecast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCitySearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView emptyText;

  /**
   * Two RecyclerView and two TextView parameters share types, so the caller must keep this order;
   * the compiler cannot catch a swap between them.
   */
  public FragmentCitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchEditText, RecyclerView searchResultList, ImageView filterButton, View divider,
      TextView cancelText, ProgressBar loadingBar, RecyclerView historyList,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEditText = searchEditText;
    this.searchResultList = searchResultList;
    this.filterButton = filterButton;
    this.divider = divider;
    this.cancelText = cancelText;
    this.loadingBar = loadingBar;
    this.historyList = historyList;
    this.emptyText = emptyText;
  }
}
