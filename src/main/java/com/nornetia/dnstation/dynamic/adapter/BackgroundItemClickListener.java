/*
 * Single-choice click handler: it toggles the clicked position's checked flag, unchecks every
 * other image, and calls notifyDataSetChanged so getView redraws the check marks. Tapping the
 * selected tile again leaves none selected.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.view.View;

class BackgroundItemClickListener implements View.OnClickListener {

	BackgroundImageAdapter owner;
	int position;
	
	BackgroundItemClickListener(BackgroundImageAdapter dialog, int position) {
		owner = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		for(int i=0; i<owner.images.size(); i++){
			if(i==position){
				owner.images.get(i).checked = !owner.images.get(i).checked;
			}else{
				owner.images.get(i).checked = false;
			}
		}
		owner.notifyDataSetChanged();
	}

}
