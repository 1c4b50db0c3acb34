// Stand-in for Google Mobile Ads (not served): the SDK's flags; each flag is its default value (off).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class oq {
    public static final Object A8 = Boolean.FALSE;
    public static final Object B8 = Boolean.FALSE;

    /** Loads the flags for a context; the stand-in has no other flags to load. */
    public static void b(Context context) {
    }
}
