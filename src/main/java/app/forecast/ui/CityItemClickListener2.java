package app.forecast.ui;

import android.view.View;

import com.zenvodor.weatherforecastv2.pages.CityFragment;

import ads.AdViewModel;

import measurement.NavigationResults;

public final class CityItemClickListener2 implements l4.f_2.a_2 {
    public final CityFragment fragment;

    public CityItemClickListener2(final CityFragment cityFragment) {
        this.fragment = cityFragment;
    }

    @Override
    public final void a(final l4.f_2 adapter, final View view, final int n) {
        int zero_INDEX = CityFragment.ZERO_INDEX;
        CityFragment cityFragment = this.fragment;
        yc.k_2.f(cityFragment, "this$0");
        yc.k_2.f(view, "<anonymous parameter 1>");
        // The order is: the interstitial check, then the clicked position n stored under
        // "CityClick", then the final navigation call.
        AdViewModel.showInterstitialIfAllowed((AdViewModel) cityFragment.adViewModel.getValue(), cityFragment.getBaseActivity());
        NavigationResults.setResult(cityFragment, "CityClick", n);
        androidx.activity.q_2.b(cityFragment).o();
    }
}
