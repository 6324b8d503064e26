/*
 * Animation listener that acts only when the animation ends: it hides the view, then starts a
 * thread that runs UiThreadRunnable with this task, which holds the view and the context.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * At the end of the slide-out, hides the content and dismisses the popup through
 * UiThreadRunnable, after the animation callback has returned.
 */
final class AutoDismissTask implements Animation.AnimationListener {
	final View view;
	final Context context;

	AutoDismissTask(View view, Context context) {
		this.view = view;
		this.context = context;
	}

	public void onAnimationEnd(Animation animation) {
		// INVISIBLE hides the content but keeps its layout space, unlike GONE.
		view.setVisibility(View.INVISIBLE);
		new Thread(new UiThreadRunnable(this)).start();
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
