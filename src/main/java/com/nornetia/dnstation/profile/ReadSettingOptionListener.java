package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.utils.ReadSettingUtils;
import com.quararex.dna.utils.SelectDialog;

class ReadSettingOptionListener implements SelectDialog.OnItemSelectListener {
    final ReadSettingActivity activity;

    ReadSettingOptionListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        ReadSettingUtils.saveUploadMode(activity.context, ReadSettingUtils.UploadMode.fromValue(which + 1));
        activity.uploadSelectedView.setText(ReadSettingUtils.UploadMode.fromValue(which + 1).getLabel());
    }
}
