// Stand-in for Google Mobile Ads (not served): the interstitial load callback.
package t5;

import j5.j_2;

public abstract class b_2 {
    /** The load failed. */
    public void B(j_2 error) {
    }

    /** An ad loaded. */
    public void E(Object ad) {
    }
}
