// Stand-in for Google Mobile Ads (not served): the SDK's start-up switches; all off, so start-up and loads take the inline paths.
package com.google.android.gms.internal.ads;

public final class xr {
    public static final xr a = new xr();
    public static final xr b = new xr();
    public static final xr d = new xr();

    public Object d() {
        return Boolean.FALSE;
    }
}
