/*
 * Reacts to a tap in the background-image grid by passing the chosen image's URL to
 * BackgroundImgsActivity.selectBackgroundImg.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.nornetia.dnstation.dynamic.model.BaseBackgroundImg;

class BackgroundImgClickListener implements AdapterView.OnItemClickListener {

  final BackgroundImgsActivity activity;

  BackgroundImgClickListener(BackgroundImgsActivity paramBackgroundImgsActivity) {
    this.activity = paramBackgroundImgsActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView,
      View view, int paramInt, long paramLong) {
    // The row id, not the position, is used as the list index; ids at or past the list size are
    // ignored.
    if (this.activity.backgroundImgs.size() > paramLong) {
      BaseBackgroundImg backgroundImg = (BaseBackgroundImg) this.activity.backgroundImgs
          .get((int) paramLong);
      this.activity.selectBackgroundImg(backgroundImg.imgurl);
    }
  }
}
