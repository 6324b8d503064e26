/*
 * Starts a grow-and-fade animation on a view, doubling its scale on both axes while fading it to
 * transparent, with a ViewAnimationListener given the view and the end listener.
 */
package com.quararex.dna.utils;

import android.view.View;

public class ViewAnimations {
	private static final float ERROR_ALPHA = 2.0f;

	public static void animateView(final View view,
			final AnimationEndListener animationEndListener) {
		view.animate().scaleX(ERROR_ALPHA).scaleY(ERROR_ALPHA).alpha(0f)
				.setListener(new ViewAnimationListener(view, animationEndListener));
	}

	public interface AnimationEndListener {
		public void onAnimationEnd(View v);
	}
	
}
