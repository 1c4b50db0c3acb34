/*
 * Sets the top bar's opacity each time navigation reaches a new destination. On the main
 * destination, the bar takes the scroll-derived alpha that SunMoonScrollListener last stored in
 * MainActivity.offset, so the fade matches where the weather page was left. Every other
 * destination makes the bar fully opaque.
 */
package app.forecast.ui;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import com.zenvodor.weatherforecastv2.pages.MainActivity;
import com.telvoria.weather.forecast.R;

import com.telvoria.weather.forecast.databinding.ActivityMainBinding;

public final class MainNavigationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;
    /**
     * Binding captured at construction; it is used only for the opaque case, while the
     * main-destination case goes through the activity's current binding.
     */
    public final ActivityMainBinding binding;

    public MainNavigationListener(final MainActivity mainActivity, final ActivityMainBinding activityMainBinding) {
        this.activity = mainActivity;
        this.binding = activityMainBinding;
    }

    @Override
    public final void onDestinationChanged(final NavController navController, final NavDestination destination, final Bundle bundle) {
        ActivityMainBinding binding = this.binding;
        Intrinsics.checkNotNullParameter(destination, "destination");

        // When the destination's id equals R.id.mainFragment, the top bar gets the alpha last stored by
        // SunMoonScrollListener; any other destination shows it fully opaque.
        if (destination.getId() == R.id.mainFragment) {
            MainActivity mainActivity = this.activity;
            // offset is the alpha derived from scrolling. For example, a weather page left at
            // scroll position 400 gives 0.4, so the bar comes back 40% opaque.
            float offset = mainActivity.offset;
            mainActivity.offset = offset;
            {
                ViewBinding activityBinding = mainActivity.getBinding();
                // If the activity's binding has not been set, Kotlin's uninitialized-property
                // exception for "binding" is raised; the throw null after it is never reached.
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ((ActivityMainBinding) activityBinding).topBar.setAlpha(offset);
            }
        } else {
            binding.topBar.setAlpha(1.0f);
        }
    }
}
