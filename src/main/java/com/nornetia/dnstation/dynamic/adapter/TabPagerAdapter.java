/*
 * Feeds a fixed list of already-built views to a ViewPager. Each page object is the view itself:
 * it is added to the container when instantiated and removed when destroyed, so isViewFromObject
 * is plain identity.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One page per view; a page's title is its view's content description. */
public class TabPagerAdapter extends PagerAdapter {
    private final List<View> pages;

    public TabPagerAdapter(List<View> pages) {
        // The list is kept as given, so changing it needs notifyDataSetChanged on the pager.
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A view with no content description gives a null tab title.
        return pages.get(position).getContentDescription();
    }
}
