package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads' MediaView (not served): a plain frame that shows nothing (ads load nothing). */
public class MediaView extends FrameLayout {
  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Ignores the content; the real MediaView displays it.
   */
  public void setMediaContent(x5.b_2.MediaContent content) {}
}
