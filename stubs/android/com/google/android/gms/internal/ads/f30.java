// Stand-in for Google Mobile Ads (not served): the wrapper of a native ad's loaded-listener.
package com.google.android.gms.internal.ads;

import x5.b_2;

public final class f30 {
    public final b_2.OnNativeAdLoadedListener a;

    public f30(b_2.OnNativeAdLoadedListener listener) {
        a = listener;
    }
}
