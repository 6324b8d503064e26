/*
 * Click handler for the change-background button; it opens the background picker and passes it the
 * profile's current background image.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.quararex.dna.utility.BuilderIntent;

class BackgroundClickListener implements View.OnClickListener {
    final PersonalInfoCallback parent;

    BackgroundClickListener(PersonalInfoCallback personalInfoCallback) {
        parent = personalInfoCallback;
    }

    @Override
    public void onClick(View view) {
        BuilderIntent intent = new BuilderIntent(parent.activity.context, BackgroundImgsActivity.class)
                .putExtra("BackgroundImg", parent.activity.userInfo.BackgroundImg);
        // The picker is started for a result with request code 20, so its answer reaches the
        // activity's result callback under that code.
        parent.activity.context.startActivityForResult(intent, 20);
    }
}
