/*
 * Supplies one dependency chosen by type. Type 0 builds the generate-signals stage: it takes a
 * runner from provider, wraps the module's y41 in a SignalsResultFunction on executor ga0.a,
 * starts the stage with the config from dependency and limits it with a timeout in seconds. Type 1
 * builds an sf1 from ga0.a and secondProvider's source. Type 2, which the two-argument constructor
 * sets, asks v80 for a set built from the k21 listener and ga0.a.
 */
package app.signals;

import client.Settings;

import measurement.Util;

import com.google.android.gms.internal.ads.dm2;
import com.google.android.gms.internal.ads.fa0;
import com.google.android.gms.internal.ads.fq;
import com.google.android.gms.internal.ads.ga0;
import com.google.android.gms.internal.ads.jr1;
import com.google.android.gms.internal.ads.k21;
import com.google.android.gms.internal.ads.kp1;
import com.google.android.gms.internal.ads.kr1;
import com.google.android.gms.internal.ads.mr1;
import com.google.android.gms.internal.ads.op0;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.or1;
import com.google.android.gms.internal.ads.pp0;
import com.google.android.gms.internal.ads.qp1;
import com.google.android.gms.internal.ads.s41;
import com.google.android.gms.internal.ads.sf1;
import com.google.android.gms.internal.ads.ul2;
import com.google.android.gms.internal.ads.v80;
import com.google.android.gms.internal.ads.w90;
import com.google.android.gms.internal.ads.xp0;
import com.google.android.gms.internal.ads.y41;
import com.google.android.gms.internal.ads.z41;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ServiceSupplier implements ul2 {
    public final int type;
    public final dm2 provider;
    public final dm2 secondProvider;
    public final Object dependency;

    /**
     * The argument order differs from the field order: dependency is the third argument and type
     * is the last.
     */
    public ServiceSupplier(dm2 provider, dm2 secondProvider, dm2 dependency, int type) {
        this.type = type;
        this.provider = provider;
        this.secondProvider = secondProvider;
        this.dependency = dependency;
    }

    /**
     * This constructor always selects type 2 and fills secondProvider with w90.v.
     */
    public ServiceSupplier(v80 dependency, dm2 provider) {
        s41 fallback = w90.v;
        type = 2;
        this.dependency = dependency;
        this.provider = provider;
        secondProvider = fallback;
    }

    @Override
    public final Object b() {
        switch (type) {
            case 0:
                {
                    kr1 runner = (or1) provider.b();
                    // Type 0 needs secondProvider to be a SignalsModule and dependency a pp0, or
                    // the casts fail.
                    SignalsModule module = (SignalsModule) secondProvider;
                    fa0 executor = ga0.a;
                    Util.checkNotNull(executor);
                    y41 signals = ((z41) module.signalsFactory).b();
                    SignalsResultFunction resultFunction = new SignalsResultFunction(executor, signals);
                    op0 config = ((pp0) (dm2) dependency).b();
                    mr1 stage = mr1.GENERATE_SIGNALS;
                    jr1 chain = runner.b(config.a(), stage).d(resultFunction);
                    fq timeoutFlag = oq.s4;
                    // The timeout comes from the oq.s4 flag, read each time b() runs. For example,
                    // a flag of 10 gives a 10-second limit on the chained stage.
                    return chain.e(((Integer) Settings.instance.flags.get(timeoutFlag)).intValue(), TimeUnit.SECONDS).a();
                }
            case 1:
                {
                    fa0 executor = ga0.a;
                    Util.checkNotNull(executor);
                    kp1 source = ((xp0) secondProvider).a();
                    qp1 unusedValue = (qp1) ((dm2) dependency).b();
                    return new sf1(executor, source);
                }
            default:
                {
                    k21 listener = (k21) provider.b();
                    fa0 executor = ga0.a;
                    Util.checkNotNull(executor);
                    Set set = v80.a(listener, executor);
                    Util.checkNotNull(set);
                    return set;
                }
        }
    }
}
