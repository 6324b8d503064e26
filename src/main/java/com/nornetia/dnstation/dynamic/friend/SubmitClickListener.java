/*
 * Click listener for the send button. It copies the text into owner.content and calls
 * submitDynamic. When no picture is attached, the text must first pass checkContentLength.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.view.View;

import com.quararex.dna.utils.InputMethodUtils;

class SubmitClickListener implements View.OnClickListener {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    SubmitClickListener(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    @Override
    public void onClick(View v) {
        // owner.content is set before checkContentLength and submitDynamic, which run on the
        // owner's state.
        owner.content = owner.contentEdit.getText().toString();
        // Attached pictures bypass the length check, so a post with pictures can have empty text.
        if (owner.picPaths.size() > 0) {
            InputMethodUtils.hideKeyboard(owner.ctx,
                    owner.contentEdit);
            // 有图片
            owner.submitDynamic();
        } else {
            // 纯文字动态
            if (owner.checkContentLength()) {
                InputMethodUtils.hideKeyboard(owner.ctx,
                        owner.contentEdit);
                owner.submitDynamic();
            }
        }
    }
}
