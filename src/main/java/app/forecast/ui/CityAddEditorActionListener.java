/*
 * Runs the city search from the keyboard's editor action. For action code 3 with a query that is
 * not blank, it first resubmits the fragment's locations list to the adapter, then asks the view
 * model to search for that query.
 */
package app.forecast.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenvodor.weatherforecastv2.pages.CityAddFragment;

public final class CityAddEditorActionListener implements TextView.OnEditorActionListener {
    public final CityAddFragment fragment;

    public CityAddEditorActionListener(final CityAddFragment cityAddFragment) {
        this.fragment = cityAddFragment;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        CityAddFragment cityAddFragment = this.fragment;
        boolean b = false;
        if (n == 3) {
            if (!kotlin.text.StringsKt.isBlank(cityAddFragment.searchQuery)) {
                cityAddFragment.getAdapter().submitList(cityAddFragment.locations);
                cityAddFragment.getViewModel().searchCities(cityAddFragment.searchQuery);
            }
            // Code 3 is reported as handled even when the query is blank, so a blank search is
            // swallowed; every other code returns false.
            b = true;
        }
        return b;
    }
}
