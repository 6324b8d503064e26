/*
 * Returns the tapped location to the caller as a "place" result and closes the list.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseLocation;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationListActivity activity;

    LocationItemClickListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap is ignored if there is no adapter or the id falls outside the adapter's range.
        if (id < 0 || activity.adapter == null || activity.adapter.getCount() <= id)
            return;
        BaseLocation location = activity.adapter.getLocation((int) id);
        // A null entry returns the never-show-location label as the place, whether or not location
        // is enabled.
        if (location == null){
            Intent intent = new Intent();
            intent.putExtra("place", activity.getString(R.string.dn_never_show_location_label));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        // A real location is returned only when locationEnabled is set; otherwise the tap does
        // nothing and the list stays open.
        if (activity.locationEnabled) {
            Intent intent = new Intent();
            intent.putExtra("place", location.Place);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
