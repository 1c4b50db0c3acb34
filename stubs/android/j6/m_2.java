// Stand-in for Google Play services' preconditions (not served): the main-thread check.
package j6;

import android.os.Looper;

public final class m_2 {
    public static void d(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
