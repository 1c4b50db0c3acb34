/*
 * Handles a tap on a city row. It may show an interstitial, hands the row's position back under
 * the key "CityClick", and pops this screen.
 */
package app.forecast.ui;

import android.view.View;

import com.zenvodor.weatherforecastv2.pages.CityFragment;

import ads.AdViewModel;

import measurement.NavigationResults;

public final class CitySelectClickListener implements com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener<app.weather.City> {
    public final CityFragment fragment;

    public CitySelectClickListener(final CityFragment cityFragment) {
        this.fragment = cityFragment;
    }

    /**
     * view is not read; the position n alone identifies the city.
     */
    @Override
    public final void onItemClick(final com.chad.library.adapter4.BaseQuickAdapter<app.weather.City, ?> adapter, final View view, final int n) {
        CityFragment cityFragment = this.fragment;
        // The order is: the interstitial check, then the clicked position n stored under
        // "CityClick", then the final navigation call.
        cityFragment.getAdViewModel().showInterstitialIfAllowed(cityFragment.getBaseActivity());
        NavigationResults.setResult(cityFragment, "CityClick", n);
        androidx.navigation.fragment.NavHostFragment.findNavController(cityFragment).popBackStack();
    }
}
