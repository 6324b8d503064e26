package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;

class BackgroundImageListener extends com.f.a.b.f.d {
    final PersonalDynamicActivity activity;

    BackgroundImageListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is done when loading finishes.
     */
    @Override
    public void a(String s, View view, Bitmap bitmap) {
    }
}
