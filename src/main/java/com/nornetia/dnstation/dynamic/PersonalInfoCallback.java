/*
 * Reacts to the profile load in PersonalDynamicActivity. onLoaded stores the user, resets that
 * user's message count and broadcasts the change, and shows the background button on the viewer's
 * own profile. It then binds the header and opens the chosen tab. onNoId and onError share one
 * fallback that shows the name passed in the intent and hides the pager content, tabs and bottom
 * bar.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;
import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.message.count.MessageCountCache;
import com.quararex.dna.model2.UserInfo;

class PersonalInfoCallback implements PersonalDynamicActivity.LoadCallback {
    final PersonalDynamicActivity activity;

    PersonalInfoCallback(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(UserInfo userInfo) {
        // userInfo must be set first, because every later step reads it from the activity, and so
        // does the BackgroundClickListener created below.
        activity.userInfo = userInfo;
        MessageCountCache.putCount(activity.context, "key_blue_user_message_count", String.valueOf(activity.userInfo.UserId), 0);
        activity.context.sendBroadcast(new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
        UserInfo selfInfo = UserInfo.getUserInfo(activity.context);
        // The logged-in user's id is compared with the profile's, and the change-background button
        // appears only on the viewer's own profile.
        if (selfInfo != null && selfInfo.UserId == activity.userInfo.UserId && activity.updateBgButton != null) {
            activity.updateBgButton.setVisibility(View.VISIBLE);
            activity.updateBgButton.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.dn_update_background_img_icon));
            activity.updateBgButton.setOnClickListener(new BackgroundClickListener(this));
        }
        // A null or empty BackgroundImg skips loading and keeps whatever background is already
        // shown.
        if (activity.userInfo.BackgroundImg != null && activity.userInfo.BackgroundImg.length() > 0)
            activity.loadBackground(activity.userInfo.BackgroundImg);

        activity.bindUserInfo();
        activity.updateAttentionButton();
        // initialTab 1 opens the albums page and loads albums; any other value opens the timeline.
        if (activity.initialTab == 1) {
            activity.viewPager.setCurrentItem(1);
            activity.refreshAlbums();
        } else {
            activity.viewPager.setCurrentItem(0);
            activity.refreshTimeline();
        }
    }

    @Override
    public void onNoId() {
        if (activity.userNameView != null) {
            String name = activity.context.getIntent().getStringExtra("user_name");
            activity.userNameView.setVisibility(View.VISIBLE);
            activity.userNameView.setText(name);
        }
        activity.viewPager.removeAllViews();
        activity.tabIndicator.setVisibility(View.GONE);
        activity.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        if (activity.userNameView != null) {
            String name = activity.context.getIntent().getStringExtra("user_name");
            activity.userNameView.setVisibility(View.VISIBLE);
            activity.userNameView.setText(name);
        }
        activity.viewPager.removeAllViews();
        activity.tabIndicator.setVisibility(View.GONE);
        activity.bottomBar.setVisibility(View.GONE);
    }
}
