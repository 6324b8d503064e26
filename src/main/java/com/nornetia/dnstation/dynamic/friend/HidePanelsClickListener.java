/*
 * Click listener that hides both the mention panel and the emoji panel, setting each to GONE so
 * neither takes layout space.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.view.View;

class HidePanelsClickListener implements View.OnClickListener {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    HidePanelsClickListener(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    @Override
    public void onClick(View v) {
        owner.mentionPanel.setVisibility(View.GONE);
        owner.emojiPanel.setVisibility(View.GONE);
    }
}
