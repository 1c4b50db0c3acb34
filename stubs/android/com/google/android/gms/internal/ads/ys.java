// Stand-in for Google Mobile Ads (not served): the native ad options parcel.
package com.google.android.gms.internal.ads;

import q5.r3_2;

public final class ys {
    public ys(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, r3_2 videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
              int swipeGestureDirection, boolean tapsAllowedForSwipe) {
    }
}
