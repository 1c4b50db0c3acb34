// Stand-in for Google Mobile Ads (not served): the app-open ad (a_2) and its load callback (a_2.a_3).
// No app-open ad is ever loaded, so none is shown.
package l5;

import android.app.Activity;

import androidx.fragment.app.x_2;

import j5.j_2;

public abstract class a_2 {
    /** Sets the full-screen content callback. */
    public abstract void c(x_2 callback);

    /** Shows the ad over the activity. */
    public abstract void d(Activity activity);

    public abstract static class a_3 {
        /** The load failed. */
        public void B(j_2 error) {
        }

        /** An ad loaded. */
        public void E(Object ad) {
        }
    }
}
