package com.nornetia.dnstation.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * Taps on rows of the like list are accepted and do nothing.
 */
class PraiseItemClickListener implements AdapterView.OnItemClickListener {
	final PraiseDynamicListActivity activity;
    
    PraiseItemClickListener(PraiseDynamicListActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Clicking an item does nothing.
    }
}
