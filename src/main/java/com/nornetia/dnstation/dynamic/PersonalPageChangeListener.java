/*
 * Watches the personal page's ViewPager and starts the first album load when the album page is
 * selected.
 */
package com.nornetia.dnstation.dynamic;

import android.support.v4.view.ViewPager;

class PersonalPageChangeListener implements ViewPager.OnPageChangeListener {

  final PersonalDynamicActivity2 activity;

  PersonalPageChangeListener(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onPageScrollStateChanged(int paramInt) {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
  }

  // The album page loads lazily the first time it is shown.
  @Override
  public void onPageSelected(int paramInt) {
    // Page 1 loads only when a user with a positive UserId is known and no albums are held yet, so
    // returning to the page does not fetch again.
    if (paramInt == 1 && this.activity.userInfo != null && this.activity.albumList != null && this.activity.albumList.size() == 0 &&  this.activity.userInfo.UserId > 0)
      this.activity.refreshAlbums();
  }
}
