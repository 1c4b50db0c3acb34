package app.forecast.ui;

import android.os.Bundle;

import com.zenvodor.weatherforecastv2.pages.MainActivity;
import com.telvoria.weather.forecast.R;

import com.telvoria.weather.forecast.databinding.ActivityMainBinding;

public final class MainNavigationListener implements n1.l_2.b_2 {
    public final MainActivity activity;
    public final ActivityMainBinding binding;

    public MainNavigationListener(final MainActivity mainActivity, final ActivityMainBinding activityMainBinding) {
        this.activity = mainActivity;
        this.binding = activityMainBinding;
    }

    @Override
    public final void a(final n1.l_2 navController, final n1.u_2 destination, final Bundle bundle) {
        int n = MainActivity.ZERO_INDEX;
        yc.k_2.f(this.activity, "this$0");
        ActivityMainBinding binding = this.binding;
        yc.k_2.f(binding, "$this_apply");
        yc.k_2.f(navController, "<anonymous parameter 0>");
        yc.k_2.f(destination, "destination");

        // When destination.C equals R.id.mainFragment, the top bar gets the alpha last stored by
        // SunMoonScrollListener; any other destination shows it fully opaque.
        if (destination.C == R.id.mainFragment) {
            MainActivity mainActivity = this.activity;
            float offset = mainActivity.offset;
            mainActivity.offset = offset;
            {
                f2.a_2 activityBinding = mainActivity.binding;
                // A null activity binding ends in an exception, so the alpha is not applied.
                if (activityBinding == null) {
                    yc.k_2.l("binding");
                    throw null;
                }

                ((ActivityMainBinding) activityBinding).topBar.setAlpha(offset);
            }
        } else {
            binding.topBar.setAlpha(1.0f);
        }
    }
}
