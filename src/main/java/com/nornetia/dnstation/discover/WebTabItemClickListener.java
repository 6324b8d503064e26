/*
 * Routes a tap on a discovery web tab, using the item id as the index into webTabs and ignoring
 * ids past its end. Local tabs open a native screen chosen by the code stored in Url, matching
 * DiscoveryFragment's fixed tiles; other tabs open the in-app web view with the URL, the title and
 * the IsOutLink flag.
 */
package com.nornetia.dnstation.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornetia.dnstation.discover.model.BaseWebTab;
import com.nornetia.dnstation.dynamic.FriendListActivity;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.NetworkUtils;

class WebTabItemClickListener implements AdapterView.OnItemClickListener {
	final DiscoveryFragment owner;

	WebTabItemClickListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (id < owner.webTabs.size()) {
			BaseWebTab item = owner.webTabs.get((int) id);
			// local tabs carry the code of the native screen in Url
			if (item.IsLocal) {
				// Codes: "1" opens ranking, "2" opens shake (or the login screen when logged out),
				// "3" opens nearby, "4" opens the friend search; any other code does nothing.
				if ("1".equals(item.Url)) {
					owner.startActivity(new Intent(owner.context,
							RankingListActivity.class));
				} else if ("2".equals(item.Url)) {
					if (NetworkUtils.isLoggedIn(owner.context)) {
						owner.startActivity(new Intent(owner.context,
								ShakeActivity.class));
					} else {
						owner.showLoginRequired();
					}
				} else if ("3".equals(item.Url)) {
					owner.startActivity(new Intent(owner.context,
							NearByFriendListActivity.class));
				} else if ("4".equals(item.Url)) {
					new BuilderIntent(owner.context, FriendListActivity.class)
							.putExtra("from", 6).start();
				}
			} else {
				new BuilderIntent(owner.context, BaseWebViewActivity.class)
						.putExtra("web_url", item.Url).putExtra("web_name", item.Title)
						.putExtra("is_outlink", item.IsOutLink).start();
			}
		}
	}
}
