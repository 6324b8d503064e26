package com.nornetia.dnstation.main;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

/**
 * 
 * <p>
 * 关于Activity的Handler的处理
 * 
 */
class ActivityHandler extends Handler {
    final BaseWebViewActivity activity;

    ActivityHandler(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case 2 reschedules case 3, so full screen comes 5 seconds after the latest page
        // load, not the first.
        switch (msg.what) {
        case 2: // 网页已经加载了, 关闭progressBar
            activity.setLoading(false);
            // Removing a pending 3 first restarts the 5 second timer on repeated loads instead of
            // queuing several.
            activity.handler.removeMessages(3);
            activity.handler.sendEmptyMessageDelayed(3, 5 * 1000);
            break;
        case 3: // 时间到了, 执行一次全屏.
            int orientation = activity.context.getResources().getConfiguration().orientation;
            // Portrait is left alone; only landscape or undefined orientation switches to full
            // screen.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE
                    || orientation == Configuration.ORIENTATION_UNDEFINED) {
                activity.updateFullscreen();
            }
            break;
        }
    }
}
