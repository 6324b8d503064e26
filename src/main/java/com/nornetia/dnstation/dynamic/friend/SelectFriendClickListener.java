/*
 * Click listener that hides the soft keyboard and opens FriendListActivity for a selection result.
 * It sets select_mode to true and from to 1. It starts the activity for a result with request code
 * 10 from the owner's context, which must be an Activity for the cast to succeed.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nornetia.dnstation.dynamic.FriendListActivity;
import com.quararex.dna.utils.InputMethodUtils;

class SelectFriendClickListener implements View.OnClickListener {


    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;


    SelectFriendClickListener(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden before leaving, so it is not left open over the friend list.
        InputMethodUtils.hideKeyboard(owner.ctx,
                owner.contentEdit);
        Intent intent = new Intent(owner.ctx,
                FriendListActivity.class);
        intent.putExtra("select_mode", true);
        // The result returns to the hosting Activity's onActivityResult under request code 10, so
        // that handler must check the same code.
        intent.putExtra("from",
                1);
        ((Activity) owner.ctx).startActivityForResult(
                intent,
                10);

    }
}
