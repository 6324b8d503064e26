/*
 * Handles taps on the picture grid. A position at or past selectedPics.size() is the trailing add
 * cell, which opens the image selector unless nine pictures are already chosen. Tapping an
 * existing picture opens ZoomedImageActivity at that index over the full selectedPics list.
 */
package com.nornetia.dnstation.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornetia.dnstation.R;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ToastUtils;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	
	final ArticleSendActivity publisher;

	ImageItemClickListener(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击最后的“添加”项时选择图片，最多 9 张
		if (position >= publisher.selectedPics.size()) {
			// A size of 9 or more blocks any further selection, and the limit toast's format
			// string receives the same limit of 9.
			if (publisher.selectedPics.size() >= 9) {
				ToastUtils.showShortToast(
						publisher.activity,
						String.format(publisher.activity.getString(R.string.dynamic_max_pic_limit_label),
								9));
			} else {
				publisher.openImageSelector();
			}
		} else {
			Intent intent = new BuilderIntent(publisher.activity, ZoomedImageActivity.class)
					.putExtra("index", position).putStringArrayListExtra("img_urls", (publisher.selectedPics));
			publisher.activity.startActivity(intent);
		}
	}
}
