// Stand-in for Firebase (not served): where Firebase finds the application context. The library
// gets it from its init provider; the stand-in asks Android for the running application, which
// also works where no provider runs (Robolectric).
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    /**
     * Static here; the real FirebaseApp gives getApplicationContext on an instance.
     */
    public static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
