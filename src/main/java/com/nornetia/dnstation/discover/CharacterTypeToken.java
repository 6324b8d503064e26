/*
 * Subclassed so Gson's TypeToken captures BaseModel<CharacterModel> at runtime; getType() gives
 * the character request its parse type.
 */
package com.nornetia.dnstation.discover;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.profile.model.CharacterModel;
import com.quararex.dna.model2.BaseModel;

class CharacterTypeToken extends TypeToken<BaseModel<CharacterModel>> {
	final DiscoveryFragment owner;

	CharacterTypeToken(DiscoveryFragment owner) {
		this.owner = owner;
	}
}
