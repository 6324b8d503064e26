/*
 * Saves the chosen upload picture mode and shows its label. The popup position is shifted by one
 * before lookup, so position 0 selects value 1.
 */
package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.utils.PicSettings;
import com.quararex.dna.utils.PopupUtils;

class ReadSettingOptionListener implements PopupUtils.OnItemSelectListener {
    final ReadSettingActivity activity;

    ReadSettingOptionListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        PicSettings.saveUploadMode(activity.context, PicSettings.UploadPicSetting.fromValue(which + 1));
        activity.uploadSelectedView.setText(PicSettings.UploadPicSetting.fromValue(which + 1).getSelectedText());
    }
}
