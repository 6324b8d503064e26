/*
 * TextWatcher that enables owner.okButton whenever the trimmed text is non-empty or at least one
 * picture is attached, and disables it otherwise. The before and after callbacks are empty.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    InputTextWatcher(CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Trimming means text made only of whitespace, such as "  ", does not enable sending on
        // its own.
        String content = cs.toString().trim();
        if ((content != null && !content.equals(""))
                || owner.picPaths.size() != 0) {
            owner.okButton.setEnabled(true);
        } else {
            owner.okButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count,
            int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
