// Stand-in for Google Mobile Ads (not served): the native ad loader (d_2) and its builder (d_2.a_2, whose b takes the
// listener, options and ad listener). Every load ends in "no ad loaded" at the ad listener.
package j5;

import android.content.Context;

import com.google.android.gms.internal.ads.f30;
import com.google.android.gms.internal.ads.ys;

import q5.t3_2;

public final class d_2 {
    private final Loader loader;

    d_2(Loader loader) {
        this.loader = loader;
    }

    /** Loads an ad for the request. */
    public void a(e request) {
        if (loader.adListener != null) loader.adListener.a.d(j_2.noFill());
    }

    public static final class a_2 {
        public final Loader b = new Loader();

        public a_2(Context context, String adUnitId) {
        }

        public d_2 a() {
            return new d_2(b);
        }
    }

    public static final class Loader {
        private t3_2 adListener;

        public void g2(f30 nativeAdListener) {
        }

        public void V0(ys options) {
        }

        public void D2(t3_2 adListener) {
            this.adListener = adListener;
        }
    }
}
