/*
 * Same forwarding shape as CityFragmentObserver: c hands every value, untouched, to h on the
 * callback supplied at construction.
 */
package app.forecast.ui;

public final class CityFragmentStateObserver implements androidx.lifecycle.x_2 {
    public final xc.l_2 callback;

    public CityFragmentStateObserver(xc.l_2 fn) {
        this.callback = fn;
    }

    @Override
    public final void c(final Object value) {
        xc.l_2 from = this.callback;
        yc.k_2.f(from, "$tmp0");
        from.h(value);
    }
}
