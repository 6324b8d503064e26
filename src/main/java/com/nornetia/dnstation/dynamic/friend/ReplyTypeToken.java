/*
 * Gson TypeToken subclass that captures BaseModel<BaseComment>, so getType() keeps the generic
 * argument when the reply-submit response is parsed.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;

/**
 * <pre>
 * 
 * 提交回复返回类型
 * </pre>
 */
class ReplyTypeToken extends
        TypeToken<BaseModel<BaseComment>> {
    final CommentDialogHelper owner;

    ReplyTypeToken(CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }
}
