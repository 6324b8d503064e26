/*
 * Click handler for a back control. It first hides the soft keyboard for the activity and then
 * calls finish() on the activity.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.quararex.dna.utils.InputMethodUtils;

class BackClickListener implements View.OnClickListener {
    final PersonalDynamicActivity activity;

    BackClickListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // 回退时，收起软键盘
        InputMethodUtils.hideKeyboardForActivity(activity.activity);
        activity.finish();
    }
}
