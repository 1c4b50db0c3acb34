package com.uilibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for the page indicator of the main screen (layout fragment_main, id indicator), whose library
 * is not served: one dot per page of the attached ViewPager2, the current page's dot opaque.
 */
public class PagerIndicator extends LinearLayout {
  private ViewPager2 pager;

  public PagerIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  public void attachTo(ViewPager2 pager) {
    this.pager = pager;
    pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override public void onPageSelected(int position) { refresh(); }
    });
    RecyclerView.Adapter<?> adapter = pager.getAdapter();
    if (adapter != null) adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onChanged() { refresh(); }
      @Override public void onItemRangeInserted(int start, int count) { refresh(); }
      @Override public void onItemRangeRemoved(int start, int count) { refresh(); }
    });
    refresh();
  }

  private void refresh() {
    RecyclerView.Adapter<?> adapter = pager.getAdapter();
    int count = adapter == null ? 0 : adapter.getItemCount(), size = (int) (6 * getResources().getDisplayMetrics().density);
    while (getChildCount() > count) removeViewAt(getChildCount() - 1);
    while (getChildCount() < count) {
      LayoutParams params = new LayoutParams(size, size);
      params.setMargins(size / 2, 0, size / 2, 0);
      addView(new View(getContext()), params);
    }
    for (int i = 0; i < count; i++) {
      GradientDrawable dot = new GradientDrawable();
      dot.setShape(GradientDrawable.OVAL);
      dot.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
      getChildAt(i).setBackground(dot);
    }
  }
}
