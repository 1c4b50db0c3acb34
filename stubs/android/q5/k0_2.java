// Stand-in for Google Mobile Ads (not served): the app-open ad loader; every request ends in "no ad loaded".
package q5;

import com.google.android.gms.internal.ads.rl;

import j5.j_2;

public final class k0_2 {
    private rl callback;

    public void H2(rl callback) {
        this.callback = callback;
    }

    public void c4(b4_2 request) {
        if (callback != null) callback.a(j_2.noFill());
    }
}
