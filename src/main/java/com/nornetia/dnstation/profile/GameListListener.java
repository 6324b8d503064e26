/*
 * Success path for the game-list request: it refills the activity's game list and then starts the
 * character request, so characters are matched against rows that already exist.
 */
package com.nornetia.dnstation.profile;

import com.android.volley.Response;
import com.nornetia.dnstation.profile.model.GameModel;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

/** Lists the games, then loads the user's characters in them. */
class GameListListener implements Response.Listener<BaseModel<List<GameModel>>> {
    final GameCharacterActivity activity;

    GameListListener(GameCharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<List<GameModel>> model) {
        // Runs before any check, so the dialog closes even for a null or failed answer.
        activity.loadingDialog.dismiss();
        // Success needs a model, ReturnCode 0 and a body; otherwise the old games stay, and only a
        // non-null model shows its message.
        if (model != null && model.ReturnCode == 0 && model.ReturnObject != null) {
            activity.gameModels.clear();
            activity.gameModels.addAll(model.ReturnObject);
            activity.adapter.notifyDataSetChanged();
            activity.adapter.loadCharacters();
        } else if (model != null) {
            ToastUtils.showShortToast(activity.context, model.Message);
        }
    }
}
