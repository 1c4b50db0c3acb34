/*
 * Turns vertical scrolling of the weather page into a top-bar fade and starts the sun and moon
 * animations. The scroll position becomes an alpha that is stored on MainActivity, so
 * MainNavigationListener can restore it, and is applied to the bar at once. Then, whenever the sun
 * view is visible within the scroll view's hit rectangle, both views' animations start with false.
 */
package app.forecast.ui;

import android.graphics.Rect;

import androidx.core.widget.NestedScrollView;

import com.zenvodor.weatherforecastv2.pages.MainActivity;
import com.zenvodor.weatherforecastv2.pages.WeatherFragment;
import com.zenvodor.weatherforecastv2.view.SunMoonView;

import com.telvoria.weather.forecast.databinding.ActivityMainBinding;
import com.telvoria.weather.forecast.databinding.FragmentWeatherBinding;

public final class SunMoonScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final FragmentWeatherBinding binding;
    public final WeatherFragment fragment;
    /**
     * One Rect is reused for every scroll event; it is rewritten on each call before use.
     */
    public final Rect scrollBounds;

    public SunMoonScrollListener(final WeatherFragment weatherFragment, final FragmentWeatherBinding fragmentWeatherBinding, final Rect mScrollBounds) {
        this.fragment = weatherFragment;
        this.binding = fragmentWeatherBinding;
        this.scrollBounds = mScrollBounds;
    }

    @Override
    public final void onScrollChange(final NestedScrollView nestedScrollView, int scrollX, int y, int oldScrollX, int oldScrollY) {
        FragmentWeatherBinding binding = this.binding;
        Rect scrollBounds = this.scrollBounds;

        // The alpha is linear over the first 1000 pixels. For example, y = 250 gives 0.25, and y =
        // 1500 gives 1.5, which is capped to 1 below.
        float alpha = (float)y / 1000;
        if (alpha > 1) {
            alpha = 1.0f;
        }
        {
            // The cast assumes the fragment's base activity is a MainActivity.
            MainActivity mainActivity = (MainActivity)this.fragment.getBaseActivity();
            // Stored before it is applied, so the value survives navigation away and back.
            mainActivity.offset = alpha;
            {
                androidx.viewbinding.ViewBinding activityBinding = mainActivity.getBinding();
                if (activityBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ((ActivityMainBinding) activityBinding).topBar.setAlpha(alpha);
            }
        }
        {
            binding.scrollView.getHitRect(scrollBounds);
            SunMoonView sunView = binding.sunView;
            // Only the sun view's visibility decides this; the moon animation starts alongside it
            // without its own visibility check.
            if (sunView.getLocalVisibleRect(scrollBounds)) {
                sunView.startAnimation(false);
                SunMoonView moonView = binding.moonView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(moonView, "moonView");
                moonView.startAnimation(false);
            }
        }
    }
}
