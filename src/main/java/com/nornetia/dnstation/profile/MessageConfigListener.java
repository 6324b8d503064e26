/*
 * Answer to the notification-settings request: a failure shows the server message, or a fixed
 * error text for a null answer, and leaves the boxes alone.
 */
package com.nornetia.dnstation.profile;

import android.widget.CheckBox;

import com.android.volley.Response;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.profile.model.UserConfigModel;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

/**
 * Sets the boxes from the stored settings (CodeValue 1 = on), then lets each box save its changes.
 * Until the settings have loaded, toggling saves nothing.
 */
class MessageConfigListener implements Response.Listener<BaseModel<List<UserConfigModel>>> {
    final MessageSettingActivity activity;

    MessageConfigListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<List<UserConfigModel>> model) {
        if (model == null || model.ReturnCode != 0 || model.ReturnObject == null) {
            ToastUtils.showShortToast(activity.context, model == null ? activity.getString(R.string.unknow_error) : model.Message);
            return;
        }
        // In configCode order: 1 fans, 2 at, 3 reply, 4 chat, 5 notice, 6 message.
        CheckBox[] boxes = { activity.fansCheckBox, activity.atCheckBox, activity.replyCheckBox, activity.chatCheckBox,
                activity.noticeCheckBox, activity.messageCheckBox };
        // For every type all configs are scanned; a type missing from the answer keeps its box as
        // it was, and if a code appears twice the last one wins.
        for (MessageSettingActivity.NotificationType type : MessageSettingActivity.NotificationType.values()) {
            for (UserConfigModel config : model.ReturnObject) {
                if (config.ConfigCode == type.getCode()) {
                    // The box index is the code minus one, so the type codes must run 1 to 6 to
                    // match the array above.
                    boxes[type.getCode() - 1].setChecked(config.CodeValue == 1);
                }
            }
            // Called only after this type's box has been set, so setting it from stored values
            // comes first.
            activity.setCheckListener(type);
        }
    }
}
