/*
 * Replaces DiscoveryFragment's web tabs with the server list on return code 0, leaving the list
 * empty when ReturnObject is null, and notifies the adapter. Any other result keeps the old tabs,
 * and visibility is updated in all cases.
 */
package com.nornetia.dnstation.discover;

import com.nornetia.dnstation.discover.model.BaseWebTab;
import com.quararex.dna.model2.BaseModel;

import java.util.List;
import com.android.volley.Response;

class WebTabsResponseListener implements Response.Listener<BaseModel<List<BaseWebTab>>> {
	final DiscoveryFragment owner;

	WebTabsResponseListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(BaseModel<List<BaseWebTab>> model) {
		if(model != null && model.ReturnCode == 0) {
			owner.webTabs.clear();
			if(model.ReturnObject != null) {
				owner.webTabs.addAll(model.ReturnObject);
			}
			owner.webTabAdapter.notifyDataSetChanged();
		}
		owner.updateTabsVisibility();
	}
}
