/*
 * Implements MeasurementService by delegating every call to the wrapped delegate, in two styles.
 * Several methods call a delegate method directly and return its value. The others build a task
 * object that captures the delegate and their arguments, then pass it to delegate.b. The four
 * string getters also give that task a fresh p0_2 holder and return the holder's W result.
 */
package app.measurement;

import android.os.Bundle;

import measurement.MeasurementService;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.k1;
import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.x1_2;

import java.util.List;
import java.util.Map;

public final class AppMeasurementAdapter implements MeasurementService {
    /**
     * The only state; every method reaches it, and nothing here replaces it after construction.
     */
    public final k2_2 delegate;

    public AppMeasurementAdapter(k2_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long generateEventId() {
        return delegate.d();
    }

    @Override
    public final String getGmpAppId() {
        k2_2 measurementManager = this.delegate;
        // The result of getClass is unused; a null delegate fails here with NullPointerException
        // before any task object is built. Each method below repeats this step.
        measurementManager.getClass();
        p0_2 result = new p0_2();
        measurementManager.b(new n1_2(measurementManager, result));
        // This getter passes 50 to W, while the other three string getters pass 500.
        return result.W(50L);
    }

    @Override
    public final String getAppInstanceId() {
        k2_2 measurementManager = this.delegate;
        measurementManager.getClass();
        p0_2 result = new p0_2();
        measurementManager.b(new q1_2(measurementManager, result));
        // A new holder is made per call, so concurrent callers never share one.
        return result.W(500L);
    }

    @Override
    public final String getCurrentScreenName() {
        k2_2 measurementManager = this.delegate;
        measurementManager.getClass();
        p0_2 result = new p0_2();
        measurementManager.b(new p1_2(measurementManager, result));
        return result.W(500L);
    }

    @Override
    public final String getCurrentScreenClass() {
        k2_2 measurementManager = this.delegate;
        measurementManager.getClass();
        p0_2 result = new p0_2();
        measurementManager.b(new m1_2(measurementManager, result));
        return result.W(500L);
    }

    @Override
    public final void clearConditionalUserProperty(String conditionalUserPropertyName) {
        k2_2 measurementManager = this.delegate;
        measurementManager.getClass();
        // Returns nothing; only the task carrying the property name is handed over.
        measurementManager.b(new l1_2(measurementManager, conditionalUserPropertyName));
    }

    @Override
    public final List getConditionalUserProperties(String str, String itemName) {
        // Direct call: both arguments reach delegate.f unchanged, and its list is returned as is.
        return this.delegate.f(str, itemName);
    }

    @Override
    public final Map getUserProperties(String str, String itemName, boolean isAuth) {
        // Also direct: the flag and both strings pass straight to delegate.g.
        return this.delegate.g(str, itemName, isAuth);
    }

    @Override
    public final int getMaxUserProperties(String conditionalUserPropertyName) {
        return this.delegate.c(conditionalUserPropertyName);
    }

    @Override
    public final void setDefaultEventParameters(Bundle itemName) {
        k2_2 measurementManager = this.delegate;
        measurementManager.getClass();
        // The Bundle reference itself is captured in the task.
        measurementManager.b(new e1_2(measurementManager, itemName));
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        k2_2 measurementManager = this.delegate;
        measurementManager.getClass();
        // Origin, name and params are captured in one x1_2 task in that order.
        measurementManager.b(new x1_2(measurementManager, origin, name, params));
    }

    @Override
    public final void resetAnalyticsData(String appId) {
        k2_2 measurementManager = this.delegate;
        measurementManager.getClass();
        // The app id goes into a k1 task.
        measurementManager.b(new k1(measurementManager, appId));
    }

    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle params) {
        k2_2 measurementManager = this.delegate;
        measurementManager.getClass();
        // Origin, name and params are captured in an f1_2 task.
        measurementManager.b(new f1_2(measurementManager, origin, name, params));
    }
}
