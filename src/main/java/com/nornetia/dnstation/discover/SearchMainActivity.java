/*
 * Shows two fragments, a message fragment and a profile fragment, in a swipeable pager tied to a
 * bottom tab indicator that starts on the first page.
 */
package com.nornetia.dnstation.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.message.MessageFragment;
import com.nornetia.dnstation.profile.MyProfileFragment;
import com.nornetia.dnstation.widgets.ViewPagerIndicator;
import com.quararex.dna.main.MainPagerAdapter;
import com.quararex.dna.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends BaseActivity {
	private NoScrollViewPager viewPager;
    private ViewPagerIndicator indicator;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dn_search_main_layout);
		// The views must be found first, because viewPager and indicator are used just below.
		initViews();
		
		List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(MessageFragment.newInstance(1));
        fragments.add(MyProfileFragment.newInstance(2));
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments,null);
        // MainPagerAdapter is given the two fragments in order, so index 0 is messages and index 1
        // is profile.
        viewPager.setAdapter(adapter);
        viewPager.setCanScroll(true);
        // The indicator is bound after the adapter is set and starts at position 0.
        indicator.setViewPager(viewPager, 0);
	}
	
	private void initViews(){
	    viewPager = (NoScrollViewPager)findViewById(R.id.global_viewpager);
	    indicator = (ViewPagerIndicator)findViewById(R.id.tab_bottom_root_ll);
	}

}
