/*
 * Defers signal generation to a Callable: call() passes the service's context and four fields of
 * the stored t80 request to SignalsService.generateSignals and returns that result unchanged.
 */
package app.signals;

import com.google.android.gms.internal.ads.t80;

import java.util.concurrent.Callable;

public final class AdSignalsTask implements Callable
{
    public final t80 request;
    public final SignalsService service;

    public AdSignalsTask(final SignalsService signalsService, final t80 request) {
        this.service = signalsService;
        this.request = request;
    }

    @Override
    public final Object call() {
        return this.service.generateSignals(this.service.context, this.request.v, this.request.w, this.request.x, this.request.y);
    }
}
