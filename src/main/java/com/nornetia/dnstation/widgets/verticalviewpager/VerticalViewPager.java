/*
 * Reuses ViewPager's horizontal paging as a vertical pager. It swaps touch coordinates on the way
 * in and, on every scroll, moves each page from its slot in the row to the same slot in a column.
 * Its own OnPageChangeListener is wrapped in ViewPager's listener type, and the values are passed
 * on unchanged.
 */
package com.nornetia.dnstation.widgets.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A ViewPager turned on its side: vertical swipes turn the pages, which move up and down. */
public class VerticalViewPager extends ViewPager {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }

            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /** Each page is moved from its place in the row to the same place in a column. */
    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // x is the distance of the page's left edge from the visible area. E.g. with width
            // 1080, height 1920 and the next page at x = 1080, the page is pulled left by 1080 and
            // pushed down by 1080*1920/1080 = 1920, exactly one screen below. The zero check
            // avoids dividing before the first layout.
            float x = page.getLeft() - getScrollX();
            page.setTranslationX(-x);
            page.setTranslationY(getWidth() == 0 ? 0 : x * getHeight() / getWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same event object is handed on to children when it is not intercepted, so a second
        // swap restores its original coordinates.
        boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ViewPager's drag logic reads the swapped event, so vertical finger motion counts as
        // horizontal paging.
        return super.onTouchEvent(swapXY(ev));
    }

    private MotionEvent swapXY(MotionEvent ev) {
        // Maps y in [0,h] onto x in [0,w] and x onto y in proportion. E.g. on 1080x1920, (0, 1920)
        // becomes (1080, 0). The max with 1 keeps the division defined before layout.
        float w = Math.max(getWidth(), 1), h = Math.max(getHeight(), 1);
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }
}
