package com.nornetia.dnstation.widgets.verticalviewpager;

/** Vertical pager; callers so far use only its page listener. */
public class VerticalViewPager {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
