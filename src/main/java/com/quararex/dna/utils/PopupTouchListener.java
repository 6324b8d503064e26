/*
 * Touch handler on the popup's root view that closes the popup, dismissing a bottom-style popup at
 * once and sliding a centered one's content out first.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
    PopupTouchListener(boolean bottomStyle2, Context context2, View contentLL) {
		this.bottomStyle = bottomStyle2;
		this.context = context2;
		this.contentView = contentLL;
	}

	final boolean bottomStyle;

    final Context context;

    final View contentView;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	if (bottomStyle) {
    		PopupUtils.dismiss();
        } else {
        	PopupUtils.animateOut(context, contentView);
        }
        
        // Any touch action, including the first down event, starts closing; returning false leaves
        // the event unconsumed.
        return false;
    }
}
