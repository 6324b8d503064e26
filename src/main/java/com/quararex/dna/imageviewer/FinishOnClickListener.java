/*
 * Closes the fragment's activity on click; the fragment installs it on the progress bar, so
 * tapping the loading spinner leaves the viewer.
 */
package com.quararex.dna.imageviewer;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final ZoomedImageFragment fragment;

	FinishOnClickListener(ZoomedImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.finish();
	}

}
