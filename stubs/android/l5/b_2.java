// Stand-in for Google Mobile Ads (not served): the app-open load moved to a background executor; reports that no ad loaded.
package l5;

import android.content.Context;

import j5.e;
import j5.j_2;

public final class b_2 implements Runnable {
    private final a_2.a_3 callback;

    public b_2(Context context, e request, a_2.a_3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.B(j_2.noFill());
    }
}
