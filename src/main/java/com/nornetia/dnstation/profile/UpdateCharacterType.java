/*
 * Subclassing keeps BaseModel<CharacterModel> in the generic superclass, so getType gives Gson the
 * full type for the bind-character answer.
 */
package com.nornetia.dnstation.profile;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.profile.model.CharacterModel;
import com.quararex.dna.model2.BaseModel;

class UpdateCharacterType extends TypeToken<BaseModel<CharacterModel>> {
    final GameCharacterActivity activity;

    UpdateCharacterType(GameCharacterActivity activity) {
        this.activity = activity;
    }
}
