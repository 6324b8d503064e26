/*
 * Mirror of AutoDismissTask, which hides the view when an animation ends: this listener makes the
 * view VISIBLE as the slide-in begins, and its other callbacks are empty.
 */
package com.quararex.dna.utils;

import android.view.View;
import android.view.animation.Animation;

/** Shows the content when its slide-in starts. */
final class PopupAnimateInListener implements Animation.AnimationListener {
	final View view;

	PopupAnimateInListener(View view) {
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
