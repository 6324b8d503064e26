/*
 * Acts only when the action code which equals 1. The path at position leaves selectedPics, that
 * same path is dropped from uploadedFiles, and then the grid and the picture count refresh.
 */
package com.nornetia.dnstation.publish;

import com.quararex.dna.utility.ItemActionListener;

class ImageDeleteListener implements ItemActionListener {
	final ArticleSendActivity publisher;

	ImageDeleteListener(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void onItemAction(int which, int position) {
		if (which == 1) {
			String removed = publisher.selectedPics.remove(position);
			publisher.uploadedFiles.remove(removed);
			publisher.picAdapter.notifyDataSetChanged();
			publisher.updatePicCount();
		}
	}
}
