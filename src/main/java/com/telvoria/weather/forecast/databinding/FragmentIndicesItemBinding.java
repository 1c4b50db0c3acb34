/*
 * Abstract holder for a layout whose one stored view is a RecyclerView, which the constructor
 * keeps in a public final field.
 */
package com.telvoria.weather.forecast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentIndicesItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemList;

  /**
   * A concrete subclass supplies the list after finding it; the field cannot be reassigned
   * afterwards.
   */
  public FragmentIndicesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemList = itemList;
  }
}
