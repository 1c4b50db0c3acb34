/*
 * Abstract holder for a scrolling layout's views: two Lottie animation views, two RecyclerViews
 * and several TextViews. A concrete subclass supplies the found views through the constructor,
 * which keeps them in public final fields that cannot be reassigned.
 */
package com.telvoria.weather.forecast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class FragmentDailyBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView sportLottie;

  @NonNull
  public final LottieAnimationView forecastLottie;

  @NonNull
  public final RecyclerView history;

  @NonNull
  public final RecyclerView huangli;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView clothesText;

  @NonNull
  public final TextView sportText;

  @NonNull
  public final TextView indices;

  @NonNull
  public final TextView forecastText;

  /**
   * Parameters are matched by position, not by name. With seven TextView parameters in a row, a
   * caller that shifts one by a place still compiles and fills the wrong field.
   */
  public FragmentDailyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView sportLottie, LottieAnimationView forecastLottie, RecyclerView history,
      RecyclerView huangli, TextView dateText, TextView air, TextView clothingText,
      TextView clothesText, TextView sportText, TextView indices, TextView forecastText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sportLottie = sportLottie;
    this.forecastLottie = forecastLottie;
    this.history = history;
    this.huangli = huangli;
    this.dateText = dateText;
    this.clothesText = clothesText;
    this.sportText = sportText;
    this.indices = indices;
    this.forecastText = forecastText;
  }
}
