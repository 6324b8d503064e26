/*
 * Expands or collapses the role info section of the profile header and swaps the toggle icon
 * between the add and sub drawables.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.R;

class RoleInfoToggleListener implements View.OnClickListener {
    final PersonalDynamicActivity activity;

    RoleInfoToggleListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // isShown is true only when this view and all its ancestors are visible, so if a parent is
        // hidden the click expands the section.
        if (activity.headerViews.roleInfoLayout.isShown()) {
            activity.headerViews.viewRoleAction.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.dn_role_info_add_icon));
            activity.headerViews.roleInfoLayout.setVisibility(View.GONE);
        } else {
            activity.headerViews.viewRoleAction.setBackgroundDrawable(activity.context.getResources().getDrawable(R.drawable.dn_role_info_sub_icon));
            activity.headerViews.roleInfoLayout.setVisibility(View.VISIBLE);
        }
    }
}
