package com.nornetia.dnstation.dynamic;

import android.view.View;

/**
 * Click handler for DynamicDetailActivity3 with an empty body, so a click on its view triggers no
 * action.
 */
class EmptyClickListener implements View.OnClickListener {
    final DynamicDetailActivity3 activity;

    EmptyClickListener(DynamicDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
