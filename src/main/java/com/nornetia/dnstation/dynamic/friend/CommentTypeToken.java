/*
 * Gson TypeToken subclass that captures BaseModel<BaseComment>, so getType() keeps the generic
 * argument when the comment-submit response is parsed.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

/**
 * <pre>
 * 
 * 提交评论返回类型
 * </pre>
 */
class CommentTypeToken extends TypeToken<BaseModel<BaseComment>> {
    final CommentDialogHelper owner;

    CommentTypeToken(CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }
}
