/*
 * Gson type token for BaseModel<List<BaseFriend>>, the shape of the friend list reply that
 * FriendListCallback receives.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

class FriendListToken extends TypeToken<BaseModel<List<BaseFriend>>> {
    final FriendListActivity activity;

    FriendListToken(FriendListActivity activity) {
        this.activity = activity;
    }
}
