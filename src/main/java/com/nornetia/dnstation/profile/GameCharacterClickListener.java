/*
 * Handles the bind button in GameCharacterActivity and submits the chosen character only once all
 * four selections on its adapter are set.
 */
package com.nornetia.dnstation.profile;

import android.view.View;

import com.quararex.dna.utils.ToastUtils;

class GameCharacterClickListener implements View.OnClickListener {
    final GameCharacterActivity activity;

    GameCharacterClickListener(GameCharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each selection holds -1 until it is chosen, so if any is still -1 a toast asks for a
        // role and nothing is submitted.
        if (activity.adapter.selectedCharacterId == -1 || activity.adapter.selectedServerIndex == -1
                || activity.adapter.selectedRoleIndex == -1 || activity.adapter.selectedGameId == -1) {
            ToastUtils.showShortToast(activity.context, "请选择你要绑定的角色");
            return;
        }
        activity.submitCharacter();
    }
}
