package com.nornetia.dnstation.main;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

class TreasureCategoryType extends TypeToken<BaseModel<BaseArticleCategoryList>> {
	TreasureCategoryType(MainActivity activity) {
	}
}
