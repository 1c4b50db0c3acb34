// Stand-in for Google Mobile Ads (not served): the settings-manager singleton that App.onCreate starts.
// It binds to no service and loads no adapters: initialising only marks the SDK as started.
package q5;

import android.content.Context;

import com.google.android.gms.internal.ads.h00;

public final class s2_2 {
    private static s2_2 instance;

    public final Object a = new Object();
    public final Object e = new Object();
    /** Initialising, initialised. */
    public boolean c;
    public boolean d;
    public final Manager f = new Manager();

    public static synchronized s2_2 b() {
        if (instance == null) instance = new s2_2();
        return instance;
    }

    /** Binds the settings manager; the stand-in has none to bind. */
    public void a(Context context) {
    }

    /** Finishes start-up. */
    public void d(Context context) {
        synchronized (a) {
            c = false;
            d = true;
        }
    }

    public static final class Manager {
        public void a2(r2_2 listener) {
        }

        public void F2(h00 adapterCreator) {
        }
    }
}
