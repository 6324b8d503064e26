/*
 * Handles one page of albums for the personal page by appending it to the activity's album list
 * and updating the grid. It stores the last album's Id as the paging cursor. The loading dialog
 * and pull-to-refresh spinner are closed first, whatever the result.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseAlbum;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class AlbumListResponseListener implements Response.Listener<BaseModel<List<BaseAlbum>>> {

  final PersonalDynamicActivity2 activity;

  AlbumListResponseListener(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onResponse(BaseModel<List<BaseAlbum>> paramBaseModel) {
    // Both the dialog and the refresh spinner are closed before any result check, so a failed or
    // empty reply still ends the loading state.
    if (this.activity.loadingDialog != null) {
      this.activity.loadingDialog.dismiss();
    }
    this.activity.albumRefreshView.onRefreshComplete();
    if (paramBaseModel != null) {
      if (paramBaseModel.ReturnCode == 0) {
        // An empty page returns here without changing lastAlbumId or the adapter, so the next load
        // reuses the old cursor.
        if ((paramBaseModel.ReturnObject == null || paramBaseModel.ReturnObject.size() == 0)) return;
        // The last element's Id becomes the cursor; for a page of 20 albums that is the one at
        // index 19.
        BaseAlbum album = paramBaseModel.ReturnObject.get(-1 + paramBaseModel.ReturnObject
            .size());
        this.activity.lastAlbumId = album.Id;
        // Items are only appended here; nothing in this listener clears albumList.
        this.activity.albumList.addAll(paramBaseModel.ReturnObject);
        this.activity.albumAdapter.setAlbums(this.activity.albumList);
        this.activity.albumAdapter.notifyDataSetChanged();
      } else {
        ToastUtils.showShortToast(this.activity.context, paramBaseModel.Message);
      }
    } else {
      ToastUtils.showShortToast(this.activity.context,
          this.activity.context.getString(R.string.unknow_error));
    }
  }
}
