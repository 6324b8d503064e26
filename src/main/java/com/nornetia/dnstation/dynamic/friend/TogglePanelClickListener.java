/*
 * Click listener that hides the keyboard and the mention panel, then calls
 * updatePicListVisibility(false). It opens the image picker only when that call returns false.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.view.View;

import com.quararex.dna.utils.InputMethodUtils;

class TogglePanelClickListener implements View.OnClickListener {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    TogglePanelClickListener(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    @Override
    public void onClick(View v) {
        InputMethodUtils.hideKeyboard(owner.ctx,
                owner.contentEdit);
        owner.mentionPanel.setVisibility(View.GONE);
        // What the boolean means is up to updatePicListVisibility; the only rule here is that a
        // false result opens the picker.
        if (!owner.updatePicListVisibility(false)) {
            owner.openImagePicker();
        }
    }
}
