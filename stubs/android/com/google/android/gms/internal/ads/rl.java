// Stand-in for Google Mobile Ads (not served): the app-open load-callback wrapper; reports that no ad loaded.
package com.google.android.gms.internal.ads;

import j5.j_2;

public final class rl {
    private final l5.a_2.a_3 callback;

    public rl(l5.a_2.a_3 callback, String adUnitId) {
        this.callback = callback;
    }

    public void a(j_2 error) {
        callback.B(error);
    }
}
