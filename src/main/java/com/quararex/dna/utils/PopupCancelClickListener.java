/*
 * Click handler for a popup's cancel button: a bottom-style popup is dismissed at once, while a
 * centered one first slides its content view out through PopupUtils.animateOut.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.View;

final class PopupCancelClickListener implements View.OnClickListener {
    PopupCancelClickListener(boolean bottomStyle2, Context context2,
			View contentLL) {
		this.bottomStyle = bottomStyle2;
		this.context = context2;
		this.contentView = contentLL;
	}

	final boolean bottomStyle;

    final Context context;

    final View contentView;

    @Override
    public void onClick(View v) {
    	if (bottomStyle) {
        	PopupUtils.dismiss();
        } else {
        	PopupUtils.animateOut(context, contentView);
        }
    }
}
