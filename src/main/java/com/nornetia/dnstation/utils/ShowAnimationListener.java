/*
 * Makes the popup's content view visible when its slide-in animation starts, so the view can stay
 * hidden until then; the other callbacks do nothing.
 */
package com.nornetia.dnstation.utils;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final ShareController owner;
	final View view;

	ShowAnimationListener(ShareController controller, View view) {
		this.owner = controller;
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		this.view.setVisibility(View.VISIBLE);
	}
}
