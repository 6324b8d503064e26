/*
 * Row holder for the weekday header grid, fed the same sign-status items as the sign grid; each
 * cell shows the item's Weekday text and marks today as selected, reset on every bind.
 */
package com.nornetia.dnstation.profile;

import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.profile.model.BaseSignStatus;
import com.nornetia.dnstation.utils.CommonAdapter;

class WeekdayViewHolder extends CommonAdapter<BaseSignStatus>.ViewHolder {
    final TextView weekdayText;

    WeekdayViewHolder(CommonAdapter<BaseSignStatus> adapter, int layoutId) {
        adapter.super(layoutId);
        weekdayText = (TextView) view.findViewById(R.id.weekday_tv);
    }

    @Override
    protected void bind(BaseSignStatus item, int position) {
        weekdayText.setText(item.Weekday);
        weekdayText.setSelected(item.IsToday);
    }
}
