// Stand-in for Google Mobile Ads (not served): the interstitial ad (a_2); loading (b) always ends in "no ad loaded",
// so none is ever shown.
package t5;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.x_2;

import j5.e;
import j5.j_2;

public abstract class a_2 {
    public static void b(Context context, String adUnitId, e request, b_2 callback) {
        // Reports no fill at once, before b returns, and never calls E; the Mobile Ads
        // interstitial load reports its result later, asynchronously.
        callback.B(j_2.noFill());
    }

    /** Sets the full-screen content callback. */
    public abstract void c(x_2 callback);

    /** Shows the ad over the activity. */
    public abstract void e(Activity activity);
}
