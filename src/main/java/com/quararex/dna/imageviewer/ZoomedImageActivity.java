/*
 * Pages through a list of picture URLs in full screen under a counter title. A
 * FragmentStatePagerAdapter creates one fragment per URL. Each page change rewrites the title as
 * position/count, followed by that page's title if there is one.
 */
package com.quararex.dna.imageviewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornetia.dnstation.R;

import java.util.ArrayList;

/** Full-screen pictures (extras img_urls, index, img_titles), one ZoomedImageFragment page each. */
public class ZoomedImageActivity extends FragmentActivity {
	ArrayList<String> urls;
	ArrayList<String> titles;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoomed_image_layout);
		urls = getIntent().getStringArrayListExtra("img_urls");
		// With no URLs the pager is empty and the title reads "1/0".
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		titles = getIntent().getStringArrayListExtra("img_titles");
		titleView = (TextView) findViewById(R.id.zoomed_image_title_tv);
		ViewPager pager = (ViewPager) findViewById(R.id.zoomed_image_vp);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return ZoomedImageFragment.newInstance(position, urls.get(position), true);
			}

			@Override
			public int getCount() {
				return urls.size();
			}

			/** The page shown gets its visible hint (this support library only sets its menu), so it loads. */
			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				super.setPrimaryItem(container, position, object);
				((Fragment) object).setUserVisibleHint(true);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		int index = getIntent().getIntExtra("index", 0);
		// The title is set directly for the starting page as well, so it shows even when no
		// page-change callback comes.
		pager.setCurrentItem(index);
		showTitle(index);
	}

	void showTitle(int position) {
		// Titles may be missing or fewer than the URLs. E.g. with 3 URLs and 1 title, page 2 shows
		// "2/3" with nothing after it.
		String title = titles != null && position < titles.size() ? titles.get(position) : null;
		titleView.setText((position + 1) + "/" + urls.size() + (title == null ? "" : " " + title));
	}
}
