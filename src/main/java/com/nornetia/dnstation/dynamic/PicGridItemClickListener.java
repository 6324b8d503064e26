/*
 * Handles taps on the post editor's picture grid. A position past the selected pictures acts as
 * the add cell; any other position opens that picture full-screen.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornetia.dnstation.R;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ToastUtils;

class PicGridItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicSendActivity activity;

    PicGridItemClickListener(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 9 pictures already chosen, a tap on the add cell shows the limit message formatted
        // with 9 instead of opening the selector; with 8 the selector opens.
        if (position >= activity.selectedPics.size()) {
            if (activity.selectedPics.size() >= 9) {
                ToastUtils.showShortToast(activity.context, String.format(
                        activity.context.getString(R.string.dynamic_max_pic_limit_label),
                        Integer.valueOf(9)));
            } else
                activity.openImageSelector();
        } else {
            // The zoom screen gets every selected path, plus the tapped position as its starting
            // index.
            Intent intent = new BuilderIntent(activity.context, ZoomedImageActivity.class)
                    .putExtra("index", position)
                    .putStringArrayListExtra("img_urls", activity.selectedPics);
            activity.context.startActivity(intent);
        }
    }
}
