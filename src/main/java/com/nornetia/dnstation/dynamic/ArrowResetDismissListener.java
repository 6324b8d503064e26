/*
 * When a popup closes, puts the white down-arrow back as the right-hand drawable of the activity's
 * title view. The left, top and bottom slots are cleared, and the icon is sized from its own
 * intrinsic bounds.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.nornetia.dnstation.R;

class ArrowResetDismissListener implements PopupWindow.OnDismissListener {
    final DynamicDetailActivity2 activity;

    ArrowResetDismissListener(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Drawable drawable = activity.activity.getResources().getDrawable(R.drawable.dn_icon_arrow_down_white);
        activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
