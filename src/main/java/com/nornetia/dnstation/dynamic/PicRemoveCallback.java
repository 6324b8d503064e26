/*
 * When action 1 is reported, removes a picture from the post editor, then refreshes the grid and
 * the picture count.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.utility.ItemActionListener;

class PicRemoveCallback implements ItemActionListener {
    final DynamicSendActivity activity;

    PicRemoveCallback(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(int action, int position) {
        if (action == 1) {
            // uploadedFiles is pruned by the element removed from selectedPics, not by position.
            activity.uploadedFiles.remove(activity.selectedPics.remove(position));
            activity.picAdapter.notifyDataSetChanged();
            activity.updatePicCount();
        }
    }
}
