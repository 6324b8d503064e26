/*
 * Runs ElasticScrollView's return animation on the message queue, using the offset, step and flag
 * fields that the view sets on release.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Handler;
import android.os.Message;

class ScrollBounceHandler extends Handler {

  final ElasticScrollView scrollView;

  ScrollBounceHandler(ElasticScrollView paramElasticScrollView) {
    this.scrollView = paramElasticScrollView;
  }

  // Steps the content back toward offset 0 every 20 ms until it is reached.
  @Override
  public void handleMessage(Message paramMessage) {
    // The loop stops once the offset reaches 0, or when a new drag has cleared isReturning.
    if (1 == paramMessage.what && this.scrollView.currentOffset != 0 && this.scrollView.isReturning) {
      this.scrollView.currentOffset -= this.scrollView.returnStep;
      // Overshoot past zero is clamped. From 125 with step 12, the offset goes down to 5, then to
      // -7, which becomes 0.
      if ((this.scrollView.returnStep < 0 && this.scrollView.currentOffset > 0)
          || (this.scrollView.returnStep > 0 && this.scrollView.currentOffset < 0))
        this.scrollView.currentOffset = 0;
      this.scrollView.contentView.scrollTo(0, this.scrollView.currentOffset);
      sendEmptyMessageDelayed(1, 20L);
    }
  }
}
