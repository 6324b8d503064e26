/*
 * Row holder for the sign-in grid: the text view is found once per holder and rebound for each
 * day.
 */
package com.nornetia.dnstation.profile;

import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.profile.model.BaseSignStatus;
import com.nornetia.dnstation.utils.CommonAdapter;

/** A day of the week: signed in or not; today is marked as selected. */
class SignStatusViewHolder extends CommonAdapter<BaseSignStatus>.ViewHolder {
    final TextView statusText;

    SignStatusViewHolder(CommonAdapter<BaseSignStatus> adapter, int layoutId) {
        adapter.super(layoutId);
        statusText = (TextView) view.findViewById(R.id.sign_status_tv);
    }

    @Override
    protected void bind(BaseSignStatus item, int position) {
        // Only Status 1 counts as signed; any other value shows the not-signed label.
        statusText.setText(item.Status == 1 ? R.string.dn_signed_label : R.string.dn_not_signed_label);
        // Set on every bind, so a recycled cell drops the mark of an earlier day.
        statusText.setSelected(item.IsToday);
    }
}
