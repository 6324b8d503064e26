/*
 * Opens PersonalDynamicActivity for the user behind a tapped row in ArticlePraiseListActivity,
 * passing that user's UserId as the user_id extra.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dna.utility.BuilderIntent;

class PraiseItemClickListener implements AdapterView.OnItemClickListener {
    final ArticlePraiseListActivity activity;

    PraiseItemClickListener(ArticlePraiseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, indexes praises. Ids outside 0 to size minus one, such as
        // -1, are ignored.
        int index = (int) id;
        if (index >= 0 && index < activity.praises.size()) {
            new BuilderIntent(activity.activity, PersonalDynamicActivity.class).putExtra("user_id", activity.praises.get(index).UserInfo.UserId).start();
        }
    }
}
