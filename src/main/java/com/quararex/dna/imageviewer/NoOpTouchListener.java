/*
 * Returning false leaves the event unconsumed, so the view's own click handling still runs the
 * close-on-click listener set beside it.
 */
package com.quararex.dna.imageviewer;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
	final ZoomedImageFragment fragment;

	NoOpTouchListener(ZoomedImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
