/*
 * Adapts a callback to androidx.lifecycle.x_2 for WeatherFragment. Each value arriving in c is
 * forwarded unchanged to h.
 */
package app.forecast.ui;

import com.zenvodor.weatherforecastv2.pages.WeatherFragment;

public final class WeatherFragmentObserver implements androidx.lifecycle.x_2 {
    public final xc.l_2 callback;

    public WeatherFragmentObserver(xc.l_2 fn) {
        this.callback = fn;
    }

    @Override
    public final void c(final Object value) {
        int n = WeatherFragment.DEFAULT_INDEX;
        xc.l_2 from = this.callback;
        yc.k_2.f(from, "$tmp0");
        from.h(value);
    }
}
