/*
 * Treats the existing child views as tabs of a ViewPager and matches child index to page index.
 * setViewPager must run after the tabs are added, because it attaches click listeners only to the
 * children present at that moment.
 */
package com.nornetia.dnstation.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of tabs for a pager: the tab of the current page is selected, a tapped tab turns to its page. */
public class ViewPagerIndicator extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager pager;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager, int position) {
        this.pager = pager;
        // This setter keeps a single listener, so any page-change listener the pager already had
        // is replaced.
        pager.setOnPageChangeListener(this);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        pager.setCurrentItem(position);
        // Called directly so the tabs are marked even when setCurrentItem reports no page change.
        onPageSelected(position);
    }

    @Override
    public void onClick(View v) {
        // The tapped child's index is used as the page number.
        pager.setCurrentItem(indexOfChild(v));
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
