package com.uilibrary.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the library's swipe-to-reveal row (layout item_city; the library is not served).
 * The first child is the content; a child with layout_gravity start is the left menu, any other
 * child the right menu. A horizontal drag slides the content aside and the menu in from its edge;
 * on release the row opens when more than half of the menu shows, else it closes.
 */
public class SwipeLayout extends FrameLayout {
  public interface SwipeListener {
    void onSwipeStarted(View view);
    void onSwipeReleased(View view);
    void onSwipeOpened(View view);
    void onSwipeClosed(View view);
  }

  private final List<SwipeListener> listeners = new ArrayList<>();
  private final int touchSlop;
  private View contentView, leftMenuView, rightMenuView, currentMenuView;
  private float downX, downY, startOffset, offset; // offset > 0: left menu shows, < 0: right menu
  private boolean swiping;

  public SwipeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    contentView = getChildAt(0);
    for (int i = 1; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
      if (gravity != -1 && (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) leftMenuView = child;
      else rightMenuView = child;
    }
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    int width = r - l;
    if (rightMenuView != null) rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), b - t);
    if (leftMenuView != null) leftMenuView.layout(-leftMenuView.getMeasuredWidth(), 0, 0, b - t);
    apply(offset);
  }

  public void addListener(SwipeListener listener) {
    if (!listeners.contains(listener)) listeners.add(listener);
  }

  public boolean isLeftMode() { return currentMenuView != null ? currentMenuView == leftMenuView : rightMenuView == null; }
  public View getCurrentMenuView() { return currentMenuView; }
  public View getLeftMenuView() { return leftMenuView; }
  public View getRightMenuView() { return rightMenuView; }

  public void open(boolean animate) {
    View menu = currentMenuView != null ? currentMenuView : rightMenuView != null ? rightMenuView : leftMenuView;
    if (menu == null) return;
    currentMenuView = menu;
    moveTo(menu == leftMenuView ? menu.getWidth() : -menu.getWidth(), animate);
    for (SwipeListener l : new ArrayList<>(listeners)) l.onSwipeOpened(this);
  }

  public void close(boolean animate) {
    moveTo(0, animate);
    currentMenuView = null;
    for (SwipeListener l : new ArrayList<>(listeners)) l.onSwipeClosed(this);
  }

  private void moveTo(float target, boolean animate) {
    if (!animate) { apply(target); return; }
    ValueAnimator animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
    animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
    animator.start();
  }

  private void apply(float value) {
    offset = value;
    if (contentView != null) contentView.setTranslationX(value);
    if (leftMenuView != null) leftMenuView.setTranslationX(Math.max(0, value));
    if (rightMenuView != null) rightMenuView.setTranslationX(Math.min(0, value));
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX(); downY = ev.getY(); startOffset = offset; swiping = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
          swiping = true;
          getParent().requestDisallowInterceptTouchEvent(true);
          for (SwipeListener l : new ArrayList<>(listeners)) l.onSwipeStarted(this);
        }
        break;
    }
    return swiping;
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        return true;
      case MotionEvent.ACTION_MOVE:
        if (!swiping) return onInterceptTouchEvent(ev) || true;
        float value = startOffset + ev.getX() - downX;
        float max = leftMenuView != null ? leftMenuView.getWidth() : 0, min = rightMenuView != null ? -rightMenuView.getWidth() : 0;
        value = Math.max(min, Math.min(max, value));
        currentMenuView = value > 0 ? leftMenuView : value < 0 ? rightMenuView : currentMenuView;
        apply(value);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (!swiping) return false;
        swiping = false;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onSwipeReleased(this);
        if (currentMenuView != null && Math.abs(offset) > currentMenuView.getWidth() / 2f) open(true);
        else close(true);
        return true;
    }
    return super.onTouchEvent(ev);
  }
}
