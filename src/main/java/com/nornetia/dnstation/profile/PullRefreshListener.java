/*
 * Pull-to-refresh handler for the profile scroll view. Logged-in users get a user info reload
 * whose listeners end the animation, and logged-out users are sent to login.
 */
package com.nornetia.dnstation.profile;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dna.utils.NetworkUtils;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final MyProfileFragment fragment;

    PullRefreshListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (NetworkUtils.isLoggedIn(fragment.context)){
            fragment.loadUserInfo(true);
        } else {
            fragment.login();
        }
    }
}
