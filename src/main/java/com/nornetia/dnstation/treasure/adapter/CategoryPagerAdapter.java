/*
 * Pages over views owned by the caller; each page's own view is its key object, so
 * isViewFromObject is an identity check.
 */
package com.nornetia.dnstation.treasure.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Pages over the caller's list of category views; titles are index-aligned with them. */
public class CategoryPagerAdapter extends PagerAdapter {
	/**
	 * Public and filled by the caller; it needs an entry for every view index, or getPageTitle
	 * throws.
	 */
	public List<String> titles = new ArrayList<String>();
	private final List<View> views;

	public CategoryPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// Each view is added directly, so it must have no parent; destroyItem removes it so it can
		// be added again later.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
