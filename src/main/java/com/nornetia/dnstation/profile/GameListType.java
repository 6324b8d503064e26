/*
 * Subclassing keeps BaseModel<List<GameModel>> in the generic superclass, so getType gives Gson
 * the full type that erasure would otherwise lose.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.profile.model.GameModel;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class GameListType extends TypeToken<BaseModel<List<GameModel>>> {
    final GameCharacterActivity activity;

    GameListType(GameCharacterActivity activity) {
        this.activity = activity;
    }
}
