/*
 * Sets the verification badge inside a layout from the user's UserTypeCode. Code 1 shows the
 * yellow badge, code 2 the blue badge, and any other value hides it. Null arguments and a layout
 * without the badge view leave everything unchanged.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.ToastUtils;

public class UserVerifyBadge {

    /**
     * 设置用户v标志
     */
    public static void setVerifyBadge(UserInfo userInfo,
            FrameLayout frameLayout) {
        // A null user or layout returns before anything is logged or changed.
        if (userInfo == null || frameLayout == null) {
            return;
        }
        int userTypeCode = userInfo.UserTypeCode;
        ToastUtils.logMessage("MyTest", "username:" + userInfo.UserName
                + ", userTypeCode:" + userTypeCode);
        // The badge is looked up by id v inside the given layout, so each layout that uses this
        // needs such an ImageView.
        ImageView vView = (ImageView) frameLayout.findViewById(R.id.v);
        if (vView != null) {
            if (userTypeCode == 1) {
                vView.setVisibility(View.VISIBLE);
                vView.setImageResource(R.drawable.dn_avatar_yellow_v);

            } else if (userTypeCode == 2) {
                vView.setVisibility(View.VISIBLE);
                vView.setImageResource(R.drawable.dn_avatar_blue_v);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout stays the same
                // for every user type.
                vView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
