// Stand-in for Google Mobile Ads (not served): the native ad and its loaded-listener. Ads load
// nothing, so no instance is ever made; the weather page's ad card reads these members.
package x5;

import android.graphics.drawable.Drawable;

public abstract class b_2 {
    /** Destroys the ad. */
    public abstract void a();

    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract Image getIcon();
    public abstract MediaContent getMediaContent();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface MediaContent {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(b_2 ad);
    }
}
