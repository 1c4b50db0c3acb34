/*
 * Turns an l50 request into a future of parsed signals. It fails fast on an invalid request key;
 * otherwise it reuses or starts the single l51 load. It then limits the result with the oq.s4
 * timeout, recovers errors with an x41 and parses the stream with JsonStreamFunction on the given
 * executor.
 */
package app.signals;

import android.os.Binder;

import client.Settings;

import measurement.ResultKt;

import runtime.Services;

import util.AdUtils;

import com.google.android.gms.internal.ads.b42;
import com.google.android.gms.internal.ads.fa0;
import com.google.android.gms.internal.ads.g32;
import com.google.android.gms.internal.ads.ga0;
import com.google.android.gms.internal.ads.l50;
import com.google.android.gms.internal.ads.l51;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.q32;
import com.google.android.gms.internal.ads.sb0;
import com.google.android.gms.internal.ads.v32;
import com.google.android.gms.internal.ads.x41;
import com.google.android.gms.internal.ads.y41;
import com.google.android.gms.internal.ads.zzefg;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class SignalsResultFunction implements g32
{
    public final Executor executor;
    public final y41 signals;

    public SignalsResultFunction(final fa0 executor, final y41 signals) {
        this.executor = executor;
        this.signals = signals;
    }

    @Override
    public final b42 c(Object o) {
        b42 result;
        o = (l50) o;
        final y41 signals = this.signals;
        String requestKey = ((l50) o).y;
        AdUtils adUtils = Services.instance.adUtils;
        // An invalid y value gives an already-failed future holding zzefg(1), which still passes
        // through the timeout, recovery and parse steps below.
        if (AdUtils.isInvalid(requestKey)) {
            zzefg error = new zzefg(1);
            result = new v32(error);
        }
        else {
            l51 loader = signals.c;
            // Under the lock on loader.b, flag c marks the load as started. Only the first caller
            // stores its request, calls f.q() and attaches the sb0 listener; every later caller
            // gets the same loader.a future, and its own request is not stored.
            synchronized (loader.b) {
                if (loader.c) {
                    result = loader.a;
                }
                else {
                    loader.c = true;
                    loader.e = (l50) o;
                    loader.f.q();
                    loader.a.i(new sb0(2, loader), ga0.f);
                    result = loader.a;
                }
            }
        }
        // The calling uid is read on the calling thread, before the async steps, and handed to the
        // recovery step.
        final int callingUid = Binder.getCallingUid();
        final q32 future = q32.r(result);
        final q32 timed = (q32) ResultKt.withTimeout(future, ((Integer) Settings.instance.flags.get(oq.s4)).intValue(), TimeUnit.SECONDS, signals.a);
        final Object recovered = ResultKt.catching(timed, Throwable.class, new x41(signals, (l50) o, callingUid), signals.b);
        final JsonStreamFunction parser = new JsonStreamFunction((l50) o);
        final Object transformed = ResultKt.transformAsync((b42) recovered, parser, this.executor);
        return (b42) transformed;
    }
}
