/*
 * Row holder for mission lists: the constructor looks up the four views once per holder, and bind
 * fills them for each item, loading the icon by URL into the image view.
 */
package com.nornetia.dnstation.profile;

import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.profile.model.BaseMission;
import com.nornetia.dnstation.utils.CommonAdapter;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** A mission: icon, title, description and its progress (or that it is done). */
class MissionViewHolder extends CommonAdapter<BaseMission>.ViewHolder {
    final ImageView iconView;
    final TextView titleText;
    final TextView descriptionText;
    final TextView progressText;

    MissionViewHolder(CommonAdapter<BaseMission> adapter, int layoutId) {
        // Qualified superclass call: the holder is an inner class of CommonAdapter, so it needs
        // the adapter instance as its outer object.
        adapter.super(layoutId);
        iconView = (ImageView) view.findViewById(R.id.mission_icon_iv);
        titleText = (TextView) view.findViewById(R.id.mission_title_tv);
        descriptionText = (TextView) view.findViewById(R.id.mission_desc_tv);
        progressText = (TextView) view.findViewById(R.id.mission_progress_tv);
    }

    @Override
    protected void bind(BaseMission item, int position) {
        // The icon loads through the shared ImageLoader with the default options from
        // ImageOptions.
        ImageLoader.getInstance().displayImage(item.Icon, iconView, ImageOptions.getDefaultOptions());
        titleText.setText(item.Title);
        descriptionText.setText(item.Description);
        // A finished mission shows the fixed finished label instead of ProgressDesc, whatever that
        // holds.
        if (item.IsFinish) {
            progressText.setText(R.string.dn_mission_finished_label);
        } else {
            progressText.setText(item.ProgressDesc);
        }
    }
}
