/*
 * Success path of the tool menu request: dismisses the dialog and ends the refresh. On return code
 * 0 it writes the returned list to the local cache before updateToolMenus reads it back; a nonzero
 * code or null body leaves the cache unchanged.
 */
package com.nornetia.dnstation.profile;

import com.nornetia.dnstation.profile.model.BaseToolMenu;
import com.quararex.dna.model2.BaseModel;

import java.util.List;
import com.android.volley.Response;

class ToolMenuResponseListener implements Response.Listener<BaseModel<List<BaseToolMenu>>> {
    final MyProfileFragment fragment;

    ToolMenuResponseListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseModel<List<BaseToolMenu>> model) {
        if (fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
        fragment.refreshScrollView.onRefreshComplete();
        if (model != null && model.ReturnCode == 0) {
            BaseToolMenu.setToolMenus(fragment.context, model.ReturnObject);
            fragment.updateToolMenus();
        }
    }
}
