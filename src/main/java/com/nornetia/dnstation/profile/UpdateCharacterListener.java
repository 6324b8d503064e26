/*
 * Answer to the bind-character request of GameCharacterActivity. A null answer is ignored; any
 * other shows its message, success or not.
 */
package com.nornetia.dnstation.profile;

import com.android.volley.Response;
import com.nornetia.dnstation.profile.model.CharacterModel;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.ToastUtils;

/** The bound character goes into the stored user, and the screen closes. */
class UpdateCharacterListener implements Response.Listener<BaseModel<CharacterModel>> {
    final GameCharacterActivity activity;
    final UserInfo userInfo;

    UpdateCharacterListener(GameCharacterActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onResponse(BaseModel<CharacterModel> model) {
        if (model == null) {
            return;
        }
        ToastUtils.showShortToast(activity.context, model.Message);
        CharacterModel c = model.ReturnObject;
        // On success the five character fields are copied into the given user and stored, then the
        // character goes back as the "character" extra with RESULT_OK and the screen finishes.
        // Without a user, only the result and finish happen. A failure keeps the screen open.
        if (model.ReturnCode == 0 && c != null) {
            if (userInfo != null) {
                userInfo.CharacterName = c.CharacterName;
                userInfo.Level = c.Level;
                userInfo.JobImage = c.JobImage;
                userInfo.PartitionName = c.PartitionName;
                userInfo.WorldName = c.WorldName;
                UserInfo.setUserInfo(activity.context, userInfo);
            }
            activity.setResult(android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("character", c));
            activity.finish();
        }
    }
}
