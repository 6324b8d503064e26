/*
 * Adapter for property animations that forwards only the end event, passing the animated view to a
 * listener that may be null.
 */
package com.quararex.dna.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Reports the end of a view's animation with the view. */
final class ViewAnimationListener extends AnimatorListenerAdapter {
	final View view;
	final ViewAnimations.AnimationEndListener listener;

	ViewAnimationListener(View view, ViewAnimations.AnimationEndListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// onAnimationEnd also fires after a cancel, so the listener is told in both cases.
		if (listener != null)
			listener.onAnimationEnd(view);
	}
}
