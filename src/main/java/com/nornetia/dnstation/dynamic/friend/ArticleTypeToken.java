/*
 * Gson TypeToken subclass that captures the generic type BaseModel<BaseArticle>, so getType()
 * yields the full parameterized type for parsing the publish response.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;

/**
 * <pre>
 * 
 * 提交文章返回类型
 * </pre>
 */
class ArticleTypeToken extends
        TypeToken<BaseModel<BaseArticle>> {
    final CommentDialogHelper owner;

    ArticleTypeToken(CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }
}
