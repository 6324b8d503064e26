/*
 * Dialog button handler for the favorites screen that only closes the dialog and leaves the
 * favorite list and activity state untouched.
 */
package com.nornetia.dnstation.dynamic;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final FavoriteArticleActivity activity;

    DialogDismissListener(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
