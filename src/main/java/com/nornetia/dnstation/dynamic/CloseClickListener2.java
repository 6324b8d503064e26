package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.quararex.dna.net.SessionStore;

class CloseClickListener2 implements View.OnClickListener {

  final PersonalDynamicActivity2 activity;

  CloseClickListener2(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onClick(View paramView) {
    // The session is cleared before the activity finishes, on every click.
    SessionStore.clear(this.activity.context);
    this.activity.finish();
  }
}
