package com.nornetia.dnstation.widgets.verticalviewpager;

import android.support.v4.view.PagerAdapter;

/** Adapter of a VerticalViewPager: the pager adapter contract. */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
