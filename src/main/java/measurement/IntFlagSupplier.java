/*
 * Serves as a FlagSource whose value is an int cast from a value fetched via ga_2 after
 * FlagRegistry.flags is read. It also serves as an mn1 whose c forwards to AdClient.onAdEvent, and
 * it exposes two shared instances.
 */
package measurement;

import com.google.android.gms.internal.ads.mn1;
import com.google.android.gms.internal.measurement.ga_2;
import com.google.android.gms.internal.measurement.ha_2;

import adclient.AdClient;

import java.util.List;

public final class IntFlagSupplier implements FlagSource, mn1 {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();
    public static final IntFlagSupplier SECOND_INSTANCE = new IntFlagSupplier();

    @Override
    public Object getValue() {
        // reading the registry makes sure it is initialized first
        List list = FlagRegistry.flags;
        return (int) ((ha_2) ga_2.w.v.a()).a();
    }

    @Override
    public void c(Object object) {
        ((AdClient) object).onAdEvent();
    }
}
