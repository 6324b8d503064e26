/*
 * On click, shows the profile's HeadImage through the activity; this needs userInfo to have been
 * loaded first.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

  final PersonalDynamicActivity2 activity;

  AvatarClickListener(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onClick(View paramView) {
    this.activity.displayImage(this.activity.userInfo.HeadImage);
  }
}
