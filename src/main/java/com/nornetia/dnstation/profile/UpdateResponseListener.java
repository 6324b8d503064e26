/*
 * Umeng update callback for the settings screen that turns each status code into a reaction. Codes
 * 0, 2 and 7 show the update dialog; 1 and 3 toast the no_update_label and no_network_fail_label
 * strings; any other code does nothing.
 */
package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.R;
import com.quararex.dna.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
    final SettingActivity activity;

    UpdateResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
        case 0:
            // For status 0, an update the user has marked as ignored is first passed to
            // forceUpdate, and then the dialog is shown.
            if (UmengUpdateAgent.isIgnore(activity.context, updateInfo)) {
                UmengUpdateAgent.forceUpdate(activity.context);
            }
            UmengUpdateAgent.showUpdateDialog(activity.context, updateInfo);
            break;
        case 2:
            UmengUpdateAgent.showUpdateDialog(activity.context, updateInfo);
            break;
        case 1:
            ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.no_update_label));
            break;
        case 3:
            ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.no_network_fail_label));
            break;
        case 7:
            UmengUpdateAgent.showUpdateDialog(activity.context, updateInfo);
            break;
        }
    }
}
