/*
 * An async step selected by mode. Mode 0 loads the JS function for native-ad click signals and
 * transforms it with a ClickSignalsFunction for the input URI on the service's background
 * executor. Any other mode builds signal sources from the sg0's component and request info and
 * wraps several of them in wi1 with scheduled executors. It collects them all in an s02 and runs
 * them through ck1, starting from an empty JSONObject.
 */
package app.signals;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import client.Settings;

import common.RequestParcel;

import measurement.ResultKt;
import measurement.Util;

import com.google.android.gms.internal.ads.al1;
import com.google.android.gms.internal.ads.b42;
import com.google.android.gms.internal.ads.bk1;
import com.google.android.gms.internal.ads.bm1;
import com.google.android.gms.internal.ads.ck1;
import com.google.android.gms.internal.ads.cl1;
import com.google.android.gms.internal.ads.dm2;
import com.google.android.gms.internal.ads.fa0;
import com.google.android.gms.internal.ads.g32;
import com.google.android.gms.internal.ads.ga0;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.ads.h90;
import com.google.android.gms.internal.ads.hl1;
import com.google.android.gms.internal.ads.is1;
import com.google.android.gms.internal.ads.l50;
import com.google.android.gms.internal.ads.lk1;
import com.google.android.gms.internal.ads.ml1;
import com.google.android.gms.internal.ads.o40;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.pk1;
import com.google.android.gms.internal.ads.ri1;
import com.google.android.gms.internal.ads.rk1;
import com.google.android.gms.internal.ads.s02;
import com.google.android.gms.internal.ads.sg0;
import com.google.android.gms.internal.ads.sk1;
import com.google.android.gms.internal.ads.vf0;
import com.google.android.gms.internal.ads.vg0;
import com.google.android.gms.internal.ads.w11;
import com.google.android.gms.internal.ads.wi1;
import com.google.android.gms.internal.ads.xk1;
import com.google.android.gms.internal.ads.y80;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class SignalsFunction implements g32 {
    public final int getRadius;
    public final Object format;

    public SignalsFunction(int getRadius2, Object format2) {
        getRadius = getRadius2;
        format = format2;
    }

    @Override
    public final b42 c(Object obj) {
        Object obj2 = obj;
        Object format2 = format;
        switch (getRadius) {
            case 0:
                SignalsService signalsService = (SignalsService) format2;
                // Mode 0 expects format to be a SignalsService and the input to be a Uri.
                Uri uri = (Uri) obj2;
                String str = "google.afma.nativeAds.getPublisherCustomRenderedClickSignals";
                return ResultKt.transform(signalsService.getJsFunction(str), new ClickSignalsFunction(uri),
                        signalsService.backgroundExecutor);
            default:
                sg0 signalsSource = (sg0) format2;
                // This step takes no data, so an input that is neither null nor a Void fails this
                // cast.
                Void ignored = (Void) obj2;
                vg0 component = signalsSource.b;
                // The context comes from the w field of component.b, and context2 and context3
                // below read the same field again.
                Context context = (Context) component.b.w;
                Util.checkNotNull(context);
                fa0 executor = ga0.a;
                Util.checkNotNull(executor);
                rk1 requestInfo = signalsSource.a;
                // requestInfo.b() is checked for null several times below without its value being
                // kept.
                Util.checkNotNull(requestInfo.b());
                ri1 defaultSource = new ri1();
                dm2 schedulerProvider = component.k;
                // Each schedulerProvider.b() call is a separate request, so whether the wi1
                // wrappers share one executor depends on the provider.
                ScheduledExecutorService scheduledExecutorService2 = (ScheduledExecutorService) schedulerProvider.b();
                // Each wi1 pairs a source with a long value and a scheduled executor. That value
                // is 0 here and for the context and executor sources, while the ml1 source gets
                // the oq.o3 flag.
                wi1 timedDefault = new wi1(defaultSource, 0L, scheduledExecutorService2);
                ScheduledExecutorService scheduledExecutorService3 = (ScheduledExecutorService) schedulerProvider.b();
                vf0 appComponent = component.b;
                Context context2 = (Context) appComponent.w;
                Util.checkNotNull(context2);
                ml1 scheduledSource = new ml1(scheduledExecutorService3);
                ScheduledExecutorService scheduledExecutorService4 = (ScheduledExecutorService) schedulerProvider.b();
                gq timeoutFlag = oq.o3;
                // The flag is unboxed to a long, so a null value throws a NullPointerException
                // here.
                long timeout = (Long) Settings.instance.flags.get(timeoutFlag);
                wi1 timedScheduled = new wi1(scheduledSource, timeout, scheduledExecutorService4);
                y80 signalInfo = new y80();
                Context context3 = (Context) appComponent.w;
                Util.checkNotNull(context3);
                ScheduledExecutorService scheduledExecutorService5 = (ScheduledExecutorService) schedulerProvider.b();
                int requestValue = requestInfo.b;
                boolean firstOption = requestInfo.d();
                boolean secondOption = requestInfo.e();
                // The lk1 receives the y80, the context, both executors, requestInfo.b and the d()
                // and e() flags, in that order.
                lk1 contextSource = new lk1(signalInfo, context3, scheduledExecutorService5, executor, requestValue,
                        firstOption, secondOption);
                ScheduledExecutorService scheduledExecutorService6 = (ScheduledExecutorService) schedulerProvider.b();
                wi1 timedContext = new wi1(contextSource, 0L, scheduledExecutorService6);
                bm1 executorSource = new bm1(executor);
                ScheduledExecutorService scheduledExecutorService7 = (ScheduledExecutorService) schedulerProvider.b();
                wi1 timedExecutor = new wi1(executorSource, 0L, scheduledExecutorService7);
                Util.checkNotNull(context3);
                Util.checkNotNull(requestInfo.b());
                sk1 plainSource = new sk1(executor);
                // Six more sources fill this array in order: cl1, hl1, pk1, al1, the component's
                // x0 source and xk1. All six slots are set before s02.x reads the array.
                bk1[] sources = new bk1[6];
                Util.checkNotNull(context3);
                sources[0] = new cl1(executor);
                RequestParcel request = requestInfo.c;
                int type = requestInfo.a;
                List entries;
                // requestInfo.a gives the request's shape. A value of 0 means an o40, whose field
                // B holds the entries, and any other value means an l50, whose field z does. The
                // request must match, or the cast fails.
                switch (type) {
                    case 0:
                        entries = ((o40) request).B;
                        break;
                    default:
                        entries = ((l50) request).z;
                        break;
                }
                Util.checkNotNull(entries);
                sources[1] = new hl1(executor, entries);
                String value = requestInfo.c();
                Util.checkNotNull(value);
                // The package info is read but not used.
                switch (type) {
                    case 0:
                        {
                            PackageInfo packageInfo = ((o40) request).x;
                            break;
                        }
                    default:
                        {
                            PackageInfo packageInfo2 = ((l50) request).A;
                            break;
                        }
                }
                // pk1 gets the string from requestInfo.c(), which was checked for null above.
                sources[2] = new pk1(executor, value);
                Util.checkNotNull(context3);
                dm2 dependencyProvider = component.X;
                // dependencyProvider.b() is called separately for al1 and xk1, and each of them
                // also fetches its own scheduler.
                h90 firstDependency = (h90) dependencyProvider.b();
                ScheduledExecutorService scheduledExecutorService8 = (ScheduledExecutorService) schedulerProvider.b();
                Util.checkNotNull(requestInfo.b());
                sources[3] = new al1(firstDependency, scheduledExecutorService8, executor);
                sources[4] = (bk1) component.x0.b();
                Util.checkNotNull(requestInfo.b());
                h90 secondDependency = (h90) dependencyProvider.b();
                ScheduledExecutorService scheduledExecutorService9 = (ScheduledExecutorService) schedulerProvider.b();
                sources[5] = new xk1(secondDependency, scheduledExecutorService9, executor);
                // The five named sources are passed first and the six-entry array last.
                s02 allSources = s02.x(timedDefault, timedScheduled, timedContext, timedExecutor, plainSource, sources);
                is1 reporter = (is1) signalsSource.c.b();
                w11 monitor = (w11) component.Q.b();
                // ck1 also receives the first context, the shared executor, the reporter from
                // signalsSource.c and the monitor from component.Q.
                return new ck1(context, executor, allSources, reporter, monitor).a(new JSONObject());
        }
    }
}
