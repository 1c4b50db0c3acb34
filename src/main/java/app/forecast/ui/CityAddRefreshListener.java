package app.forecast.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvodor.weatherforecastv2.pages.CityAddFragment;

public final class CityAddRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CityAddFragment fragment;

    public CityAddRefreshListener(final CityAddFragment cityAddFragment) {
        this.fragment = cityAddFragment;
    }

    @Override
    public final void onRefresh() {
        CityAddFragment cityAddFragment = this.fragment;
        // A refresh repeats the current search unless kotlin.text.StringsKt.isBlank(searchQuery) is true, in which case
        // the full city list is loaded.
        if (!kotlin.text.StringsKt.isBlank(cityAddFragment.searchQuery)) {
            cityAddFragment.getViewModel().searchCities(cityAddFragment.searchQuery);
        } else {
            cityAddFragment.getViewModel().loadHotCities();
        }
    }
}
