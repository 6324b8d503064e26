/*
 * Captures BaseModel<List<BaseWebTab>> so Gson can parse the web tab response into the list
 * DiscoveryFragment shows.
 */
package com.nornetia.dnstation.discover;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.discover.model.BaseWebTab;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class WebTabListTypeToken extends TypeToken<BaseModel<List<BaseWebTab>>> {
	final DiscoveryFragment owner;

	WebTabListTypeToken(DiscoveryFragment owner) {
		this.owner = owner;
	}
}
