/*
 * Handles a parsed album page reply from a Volley request. It always closes the loading dialog, if
 * there is one, and ends the grid's refresh animation. On ReturnCode 0 it appends any returned
 * albums to the activity's list and repaints the grid. A nonzero code toasts the server's Message,
 * and a null reply toasts a generic error.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseAlbum;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class AlbumsResponseListener implements Response.Listener<BaseModel<List<BaseAlbum>>> {

    final PersonalDynamicActivity activity;

    AlbumsResponseListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<List<BaseAlbum>> response) {
        if(activity.loadingDialog != null)activity.loadingDialog.dismiss();
        // Runs before any check on the reply, so an error reply also resets the pull state.
        activity.albumGrid.onRefreshComplete();
        if (response != null) {
            if (response.ReturnCode == 0) {
                if (response.ReturnObject != null && response.ReturnObject.size() != 0) {
                    // Keeps the Id of the last album received in lastAlbumId. A null or empty page
                    // leaves the cursor, the list and the adapter unchanged.
                    BaseAlbum last = response.ReturnObject.get(response.ReturnObject.size() - 1);
                    activity.lastAlbumId = last.Id;
                    activity.albums.addAll(response.ReturnObject);
                    
                    activity.albumAdapter.setAlbums(activity.albums);
                    activity.albumAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showShortToast(activity.activity, response.Message);
            }
            
        } else {
            ToastUtils.showShortToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
