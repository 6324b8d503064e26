/*
 * Closes PersonalDynamicActivity2 when its close view is tapped, by calling finish().
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

  final PersonalDynamicActivity2 activity;

  CloseClickListener2(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onClick(View paramView) {
    this.activity.finish();
  }
}
