/*
 * Setters ignore their arguments, unlike NativeAdView's, which register the views and bind the ad.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads' NativeAdView (not served): a plain frame holding the ad card's views (ads load nothing). */
public class NativeAdView extends FrameLayout {
  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setMediaView(MediaView view) {}
  public void setHeadlineView(View view) {}
  public void setBodyView(View view) {}
  public void setCallToActionView(View view) {}
  public void setIconView(View view) {}
  public void setNativeAd(x5.b_2 ad) {}
}
