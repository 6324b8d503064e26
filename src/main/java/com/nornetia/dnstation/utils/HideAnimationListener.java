/*
 * Makes the given view invisible when the animation ends, then starts a new thread running
 * DismissRunnable with this listener. Start and repeat events are ignored, and context is only
 * held.
 */
package com.nornetia.dnstation.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * At the end of the slide-out, hides the content and dismisses the popup through DismissRunnable,
 * after the animation callback has returned.
 */
class HideAnimationListener implements Animation.AnimationListener {
	final ShareController owner;
	final View view;
	final Context context;

	HideAnimationListener(ShareController controller, View view, Context context) {
		this.owner = controller;
		this.view = view;
		this.context = context;
	}

	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		new Thread(new DismissRunnable(this)).start();
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
