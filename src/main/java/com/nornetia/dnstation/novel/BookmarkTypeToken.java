/*
 * Gson type token for a BaseModel wrapping a single BookmarkModel, used to deserialize the
 * bookmark-save response.
 */
package com.nornetia.dnstation.novel;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.novel.model.BookmarkModel;
import com.quararex.dna.model2.BaseModel;

class BookmarkTypeToken extends TypeToken<BaseModel<BookmarkModel>> {
    final NovelDetailActivity activity;

    BookmarkTypeToken(NovelDetailActivity activity) {
        this.activity = activity;
    }
}
