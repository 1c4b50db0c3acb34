// Stand-in for Google Play services' Task (not served), under the obfuscated name the code calls:
// a task that is already complete; o() tells whether it succeeded.
package e7;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class g_2 {
    private final boolean successful;

    public g_2(boolean successful) {
        this.successful = successful;
    }

    public boolean o() {
        return successful;
    }

    /** The listener is told on the main thread, after the current work. */
    public g_2 addOnCompleteListener(Activity activity, c_2 listener) {
        // Ignores the activity, which Task uses to drop the listener when that activity stops.
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
