/*
 * Click listener that hides the keyboard and shows the mention panel while hiding the emoji panel,
 * so at most one of the two is visible.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.view.View;

import com.quararex.dna.utils.InputMethodUtils;

class ShowPanelClickListener implements View.OnClickListener {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    ShowPanelClickListener(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    @Override
    public void onClick(View v) {
        // 弹出panel
        InputMethodUtils.hideKeyboard(owner.ctx,
                owner.contentEdit);
        // The keyboard is hidden first, so the panel does not appear alongside it.
        owner.mentionPanel.setVisibility(View.VISIBLE);
        owner.emojiPanel.setVisibility(View.GONE);
    }
}
