/*
 * Receives the outcome of the user-info load for PersonalDynamicActivity2. On success it stores
 * the user, redraws the header and follow buttons, then loads articles. The empty and error states
 * do the same thing: they show the name passed in the "user_name" intent extra, clear the content
 * container, and hide both the empty and loading views.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.quararex.dna.model2.UserInfo;

class PersonalDynamicCallback implements PersonalDynamicActivity2.UserInfoCallback  {

  final PersonalDynamicActivity2 activity;

  PersonalDynamicCallback(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onUserInfoLoaded(UserInfo userInfo) {
    // userInfo must be assigned first, because the header and button updates and the article
    // refresh read it.
    this.activity.userInfo = userInfo;
    this.activity.updateHeader();
    this.activity.updateFollowButtons();
    this.activity.refreshArticles();
  }

  @Override
  public void showEmptyState() {
    if (this.activity.userNameView != null) {
      // The name comes from the intent extra because no user record was loaded.
      String str = this.activity.context.getIntent().getStringExtra("user_name");
      this.activity.userNameView.setVisibility(View.VISIBLE);
      this.activity.userNameView.setText(str);
    }
    // Removing all views clears the content container and leaves only the header name visible.
    this.activity.contentContainer.removeAllViews();
    this.activity.emptyView.setVisibility(View.GONE);
    this.activity.loadingView.setVisibility(View.GONE);
  }

  @Override
  public void showErrorState() {
    if (this.activity.userNameView != null) {
      String str = this.activity.context.getIntent().getStringExtra("user_name");
      this.activity.userNameView.setVisibility(View.VISIBLE);
      this.activity.userNameView.setText(str);
    }
    this.activity.contentContainer.removeAllViews();
    this.activity.emptyView.setVisibility(View.GONE);
    this.activity.loadingView.setVisibility(View.GONE);
  }
}
