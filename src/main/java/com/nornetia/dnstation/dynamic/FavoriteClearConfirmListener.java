/*
 * Confirm-button handler for clearing all favorites.
 */
package com.nornetia.dnstation.dynamic;

import android.content.DialogInterface;

class FavoriteClearConfirmListener implements DialogInterface.OnClickListener {
    final FavoriteArticleActivity activity;

    FavoriteClearConfirmListener(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clear runs before dismissal, so the dialog stays up until clearAll returns.
        activity.clearAll();
        dialog.dismiss();
    }
}
