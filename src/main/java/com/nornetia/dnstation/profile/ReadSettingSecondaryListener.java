/*
 * Saves the chosen read picture mode and shows its label. The popup position is shifted by one
 * before lookup, so position 0 selects value 1.
 */
package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.utils.PicSettings;
import com.quararex.dna.utils.PopupUtils;

class ReadSettingSecondaryListener implements PopupUtils.OnItemSelectListener {
    final ReadSettingActivity activity;

    ReadSettingSecondaryListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        PicSettings.saveReadMode(activity.context, PicSettings.ReadPicSetting.fromValue(which + 1));
        activity.readSelectedView.setText(PicSettings.ReadPicSetting.fromValue(which + 1).getSelectedText());
    }
}
