/*
 * Carries out one of two deferred UI steps on a fragment, chosen by the tag fixed at construction.
 * Tag 0 treats the target as a CityAddFragment and installs its grid layout manager on the
 * binding's recycler view. Any other tag treats the target as a WeatherFragment and calls h on its
 * binding's contentView.
 */
package app.forecast.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenvodor.weatherforecastv2.pages.CityAddFragment;
import com.zenvodor.weatherforecastv2.pages.WeatherFragment;

import com.telvoria.weather.forecast.databinding.FragmentCityAddBinding;
import com.telvoria.weather.forecast.databinding.FragmentWeatherBinding;

import base.BindingFragment;

public final class FragmentTaskRunnable implements Runnable {
    public final BindingFragment target;
    /**
     * Only 0 is special here, so any other value, such as 1 or 7, takes the weather-fragment
     * branch.
     */
    public final int tag;

    public FragmentTaskRunnable(BindingFragment target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        int tag = this.tag;
        BindingFragment target = this.target;
        switch (tag) {
            case 0: {
                // The casts assume the tag matches the fragment type; pairing tag 0 with a
                // WeatherFragment, or a nonzero tag with a CityAddFragment, ends in
                // ClassCastException.
                CityAddFragment fragment = (CityAddFragment) target;
                yc.k_2.f(fragment, "this$0");
                int none = CityAddFragment.NONE;
                FragmentCityAddBinding binding = fragment.getBinding();
                // The layout manager is read from the fragment's gridLayoutManager holder at run
                // time instead of being built here.
                GridLayoutManager layoutManager = (GridLayoutManager) fragment.gridLayoutManager.getValue();
                binding.recyclerView.setLayoutManager(layoutManager);
                return;
            }
            default: {
                BindingFragment weatherFragment = (WeatherFragment) target;
                yc.k_2.f(weatherFragment, "this$0");
                int n = WeatherFragment.DEFAULT_INDEX;
                ((FragmentWeatherBinding) weatherFragment.getBinding()).contentView.h();
                return;
            }
        }
    }
}
