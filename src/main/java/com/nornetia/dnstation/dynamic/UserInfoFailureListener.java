/*
 * On a network error while loading user info, passes control to the callback's error state.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class UserInfoFailureListener implements ResponseErrorListener {

  final PersonalDynamicActivity2 activity;
  final PersonalDynamicActivity2.UserInfoCallback callback;

  UserInfoFailureListener(PersonalDynamicActivity2 paramPersonalDynamicActivity2, PersonalDynamicActivity2.UserInfoCallback callback) {
    this.activity = paramPersonalDynamicActivity2;
    this.callback =callback;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError) {
    this.callback.showErrorState();
  }
}
