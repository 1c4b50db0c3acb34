/*
 * Shows a short snackbar with the select-location tip whenever the attached view is clicked. The
 * clicked view is ignored, and the snackbar is anchored to the root of the city-add fragment's
 * binding.
 */
package app.forecast.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.zenvodor.weatherforecastv2.pages.CityAddFragment;
import com.telvoria.weather.forecast.R;

import com.telvoria.weather.forecast.databinding.FragmentCityAddBinding;

public final class CityAddClickListener implements View.OnClickListener {
    public final CityAddFragment fragment;

    public CityAddClickListener(final CityAddFragment cityAddFragment) {
        this.fragment = cityAddFragment;
    }

    @Override
    public final void onClick(View view) {
        CityAddFragment cityAddFragment = this.fragment;
        // The binding is fetched from the fragment on each click; this listener holds only the
        // fragment.
        FragmentCityAddBinding binding = (FragmentCityAddBinding)cityAddFragment.getBinding();
        Snackbar snackbar = Snackbar.make(binding.getRoot(), binding.getRoot().getResources().getText(R.string.select_location_tip), Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
