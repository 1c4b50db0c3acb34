/*
 * An async step selected by mode. Mode 0 loads the JS function for native-ad impression signals
 * and transforms it with an ImpressionSignalsFunction over the input list. Mode 1 runs
 * AFMA_getAdDictionary on the input JSON. Any other mode records an event for a prefetched result
 * and hands that result to the fn1 prefetcher, or fails with zzede.
 */
package app.signals;

import measurement.ResultKt;
import measurement.Util;

import runtime.Services;

import com.google.android.gms.internal.ads.b42;
import com.google.android.gms.internal.ads.c61;
import com.google.android.gms.internal.ads.en1;
import com.google.android.gms.internal.ads.fn1;
import com.google.android.gms.internal.ads.g32;
import com.google.android.gms.internal.ads.in;
import com.google.android.gms.internal.ads.jn;
import com.google.android.gms.internal.ads.kn;
import com.google.android.gms.internal.ads.lq1;
import com.google.android.gms.internal.ads.nn;
import com.google.android.gms.internal.ads.pz;
import com.google.android.gms.internal.ads.q32;
import com.google.android.gms.internal.ads.qn;
import com.google.android.gms.internal.ads.rq1;
import com.google.android.gms.internal.ads.sq1;
import com.google.android.gms.internal.ads.tz;
import com.google.android.gms.internal.ads.zzede;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PrefetchFunction implements g32
{
    public final int getRadius;
    public final Object format;

    public PrefetchFunction(int getRadius2, Object format2) {
        getRadius = getRadius2;
        format = format2;
    }

    @Override
    public final b42 c(final Object input) throws zzede {
        switch (getRadius) {
            case 0:
                final SignalsService signalsService = (SignalsService) format;
                final ArrayList list = (ArrayList) input;
                return ResultKt.transform(
                        signalsService.getJsFunction("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"),
                        new ImpressionSignalsFunction(signalsService, list), signalsService.backgroundExecutor);

            case 1:
                final c61 loader = (c61) format;
                final JSONObject obj = (JSONObject) input;
                // The engine is built from loader fields e, f and d, and the returned tz is the
                // async function applied to the JSON below.
                final tz r = Services.instance.engineProvider.a(loader.e, loader.f, loader.d).a("AFMA_getAdDictionary", pz.b, Util.responseParser);
                final q32 q2 = q32.r(ResultKt.immediate(obj));
                // The JSON is wrapped in a q32 future so it can go through transformAsync on
                // executor loader.a.
                Object future = ResultKt.transformAsync(q2, r, loader.a);
                return (b42) future;
            default:
                fn1 prefetcher = (fn1) format;
                rq1 result = (rq1) input;
                // The input must be a non-null rq1 with both a and b set. A missing piece at any
                // level falls through to the "Empty prefetch" error.
                if (result != null) {
                    final lq1 prefetched = result.a;
                    if (prefetched != null) {
                        sq1 entry = result.b;
                        if (entry != null) {
                            en1 cachedEntry = (en1) entry;
                            // Builds the qn event: a jn gets C applied and an nn from nn.z()
                            // attached, then the jn is set on the event builder. Each direct edit
                            // of innerBuilder.w follows a call to innerBuilder.l().
                            kn eventBuilder = qn.x();
                            in innerBuilder = jn.x();
                            innerBuilder.l();
                            jn.C((jn) innerBuilder.w);
                            nn message = nn.z();
                            innerBuilder.l();
                            jn.z((jn) innerBuilder.w, message);
                            eventBuilder.m(innerBuilder);
                            qn event = (qn) eventBuilder.j();
                            // The event is passed on before the prefetcher runs, so it is issued
                            // even if b() later fails.
                            prefetched.a.b().f.c0(event);
                            return prefetcher.b(prefetched, cachedEntry.b);
                        }
                    }
                }
                throw new zzede(1, "Empty prefetch");
        }

    }
}
