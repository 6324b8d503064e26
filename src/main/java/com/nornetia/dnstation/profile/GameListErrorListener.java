/*
 * Error path for the game-list request of GameCharacterActivity: the Volley error goes to
 * HttpClient.handleError along with the activity's loading dialog and context.
 */
package com.nornetia.dnstation.profile;

import com.android.volley.VolleyError;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ResponseErrorListener;

class GameListErrorListener implements ResponseErrorListener {
    final GameCharacterActivity activity;

    GameListErrorListener(GameCharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        HttpClient.handleError(error, activity.loadingDialog, activity.context);
    }
}
