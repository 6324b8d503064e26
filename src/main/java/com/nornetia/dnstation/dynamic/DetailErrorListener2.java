/*
 * Receives failed requests for the detail activity and takes no action on them; it only keeps a
 * reference to the activity.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class DetailErrorListener2 implements ResponseErrorListener{

	final DynamicDetailActivity3 activity;

	DetailErrorListener2(DynamicDetailActivity3 base_activity) {
		this.activity = base_activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
