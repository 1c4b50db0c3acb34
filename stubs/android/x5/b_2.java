// Stand-in for Google Mobile Ads (not served): the native ad and its loaded-listener.
package x5;

public abstract class b_2 {
    /** Destroys the ad. */
    public abstract void a();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(b_2 ad);
    }
}
