package com.uilibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for the library's horizontal scroll view that lives inside a ViewPager2 page (layout
 * fragment_weather, id list_days; the library is not served): it keeps a horizontal drag while it
 * can still scroll that way, and hands vertical drags and drags past its ends to the parents, as
 * RecyclerViewAtViewPager2 does.
 */
public class HScrollViewAtViewPager2 extends HorizontalScrollView {
  private int startX, startY;

  public HScrollViewAtViewPager2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startX = (int) ev.getX();
        startY = (int) ev.getY();
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        int dx = startX - (int) ev.getX(), dy = startY - (int) ev.getY();
        boolean keep = Math.abs(dx) > Math.abs(dy) && (Math.abs(dx) <= 10 || canScrollHorizontally(dx));
        getParent().requestDisallowInterceptTouchEvent(keep);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
    }
    return super.dispatchTouchEvent(ev);
  }
}
