// Stand-in for Google Mobile Ads (not served): the builder of the app-open ad loader.
package q5;

import android.content.Context;

import com.google.android.gms.internal.ads.h00;

public final class g_2 {
    public g_2(Object factory, Context context, c4_2 size, String adUnitId, h00 adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return new k0_2();
    }
}
