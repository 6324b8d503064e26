/*
 * Loads each tab the first time it is selected. Page 0 refreshes the article timeline and page 1
 * refreshes the albums, but only when that list is still empty and a user with a positive UserId
 * is loaded. The two scroll callbacks do nothing.
 */
package com.nornetia.dnstation.dynamic;

import android.support.v4.view.ViewPager;

class PersonalPageListener implements ViewPager.OnPageChangeListener {
    final PersonalDynamicActivity activity;

    PersonalPageListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        if (index == 0) {
            if (activity.userInfo != null && activity.articles != null && activity.articles.size() == 0
                    && activity.userInfo.UserId > 0) {
                activity.refreshTimeline();
            }
        } else if (index == 1) {
            if (activity.userInfo != null && activity.albums != null && activity.albums.size() == 0
                    && activity.userInfo.UserId > 0) {
                activity.refreshAlbums();// 执行专辑下拉刷新操作
            }
        }
    }
}
