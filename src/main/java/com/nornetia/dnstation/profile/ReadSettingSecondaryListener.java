package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.utils.ReadSettingUtils;
import com.quararex.dna.utils.SelectDialog;

class ReadSettingSecondaryListener implements SelectDialog.OnItemSelectListener {
    final ReadSettingActivity activity;

    ReadSettingSecondaryListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        ReadSettingUtils.saveReadMode(activity.context, ReadSettingUtils.ReadMode.fromValue(which + 1));
        activity.readSelectedView.setText(ReadSettingUtils.ReadMode.fromValue(which + 1).getLabel());
    }
}
