/*
 * Gson type token for BaseModel<List<TopicModel>>, letting topic responses be parsed with their
 * element type; it holds the activity that created it.
 */
package com.nornetia.dnstation.treasure;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.treasure.model.TopicModel;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class TopicListTypeToken extends TypeToken<BaseModel<List<TopicModel>>> {

    final TreasureTopicActivity activity;
    TopicListTypeToken(TreasureTopicActivity treasuretopicactivity)
    {
        activity = treasuretopicactivity;
    }
}
