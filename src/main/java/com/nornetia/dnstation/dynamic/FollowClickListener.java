/*
 * Toggles the author-only filter on DynamicDetailActivity2. If replies are already filtered to the
 * article author's UserId, the filter is cleared with 0; otherwise it is set to that UserId. This
 * is skipped while the article is null.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final DynamicDetailActivity2 activity;

    FollowClickListener(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.article != null) {
            if(activity.authorUserId == activity.article.UserInfo.UserId) {
                activity.setAuthorFilter(0);
            } else {
                activity.setAuthorFilter(activity.article.UserInfo.UserId);
            }
        }
    }
}
