/*
 * Click listener with no action; it replaces the close-on-click listener once zooming is enabled.
 */
package com.quararex.dna.imageviewer;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
  final ZoomedImageFragment fragment;

  NoOpClickListener(ZoomedImageFragment fragment) {
      this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
  }
}
