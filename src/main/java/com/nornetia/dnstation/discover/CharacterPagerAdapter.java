/*
 * Serves the views held in the host activity's pageViews list as pages: each view is added to or
 * removed from the container directly, and the view itself is returned as the page key, so
 * isViewFromObject matches by identity.
 */
package com.nornetia.dnstation.discover;

import android.view.View;
import android.view.ViewGroup;

import com.nornetia.dnstation.widgets.verticalviewpager.VerticalPagerAdapter;

class CharacterPagerAdapter extends VerticalPagerAdapter {

	/**
	 * Owner of the page list; getCount, instantiateItem and destroyItem all read host.pageViews.
	 */
	final CharacterDetailActivity host;

	CharacterPagerAdapter(CharacterDetailActivity host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		return host.pageViews.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The modulo maps the position into the list's range; while positions stay below getCount
		// it leaves them unchanged.
		container.removeView((View) host.pageViews.get(position
				% host.pageViews.size()));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) host.pageViews.get(position
				% host.pageViews.size()));
		return host.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
