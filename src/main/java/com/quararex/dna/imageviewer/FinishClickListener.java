/*
 * Closes the fragment's activity on click; the fragment installs it on the image view while the
 * image is still loading or failed to load.
 */
package com.quararex.dna.imageviewer;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ZoomedImageFragment fragment;

	FinishClickListener(ZoomedImageFragment fragment) {
	    this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    fragment.activity.finish();
	    
	}
}
