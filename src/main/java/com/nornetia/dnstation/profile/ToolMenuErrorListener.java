package com.nornetia.dnstation.profile;

import com.quararex.dna.http.ResponseErrorListener;

class ToolMenuErrorListener implements ResponseErrorListener {
    final MyProfileFragment fragment;

    ToolMenuErrorListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.a.a.w error) {
        fragment.refreshScrollView.onRefreshComplete();
        fragment.updateUserView();
    }
}
