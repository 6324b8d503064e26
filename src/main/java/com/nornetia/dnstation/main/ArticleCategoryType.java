package com.nornetia.dnstation.main;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

class ArticleCategoryType extends TypeToken<BaseModel<BaseArticleCategoryList>> {
	ArticleCategoryType(MainActivity activity) {
	}
}
