/*
 * Abstract holder for the views of a layout with a list, an image, three labels and a guideline,
 * plus a bindable CitiesFragment reference. A concrete subclass finds the views and passes them
 * once to the constructor, which stores each in a public final field. Only mCitiesFragment can
 * change later, through setCitiesFragment or direct assignment.
 */
package com.telvoria.weather.forecast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvoria.weather.forecast.ui.CitiesFragment;

public abstract class FragmentCitiesBinding extends ViewDataBinding {
  /**
   * The constructor does not assign this field, so it holds nothing until a caller sets it.
   */
  @Bindable
  public CitiesFragment mCitiesFragment;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView cityList;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final Guideline hGuide;

  /**
   * Three TextView parameters share a type, so a subclass passing two of them swapped still
   * compiles but fills the wrong fields.
   */
  public FragmentCitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, Guideline guideline, ConstraintLayout constraintLayout, RecyclerView cityList,
      TextView textOne, TextView textTwo, TextView textThree, Guideline hGuide) {
    // Java requires the parent to be built first; the fields are assigned afterwards and are fixed
    // from then on.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.constraintLayout = constraintLayout;
    this.cityList = cityList;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.hGuide = hGuide;
  }

  /**
   * Left to the concrete binding, which decides how the fragment is stored and whether a rebind
   * follows.
   */
  public abstract void setCitiesFragment(@Nullable CitiesFragment citiesFragment);
}
