package app.forecast.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvodor.weatherforecastv2.pages.CityAddFragment;

public final class CityAddRefreshListener implements SwipeRefreshLayout.f_2 {
    public final CityAddFragment fragment;

    public CityAddRefreshListener(final CityAddFragment cityAddFragment) {
        this.fragment = cityAddFragment;
    }

    @Override
    public final void a() {
        int none = CityAddFragment.NONE;
        CityAddFragment cityAddFragment = this.fragment;
        yc.k_2.f(cityAddFragment, "this$0");
        // A refresh repeats the current search unless fd.h_2.k(searchQuery) is true, in which case
        // the full city list is loaded.
        if (!fd.h_2.k(cityAddFragment.searchQuery)) {
            cityAddFragment.getViewModel().searchCities(cityAddFragment.searchQuery);
        } else {
            cityAddFragment.getViewModel().loadCities();
        }
    }
}
