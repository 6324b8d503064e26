/*
 * Turns the server's list of background image URLs into BaseBackgroundImg entries for the
 * activity's adapter. The entry whose URL equals selectedUrl is marked as checked. A null
 * response, or a missing or empty list, shows a toast and leaves the current images as they were.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseBackgroundImg;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class BackgroundImgsResponseHandler implements Response.Listener<BaseModel<List<String>>> {
	final BackgroundImgsActivity activity;

	BackgroundImgsResponseHandler(BackgroundImgsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseModel<List<String>> obj) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (obj != null) {
			if (obj.ReturnObject != null && obj.ReturnObject.size() > 0) {
				// The clear happens only once a non-empty list has arrived, so a failed response
				// keeps the old entries.
				activity.images.clear();
				for (String url : obj.ReturnObject) {
					BaseBackgroundImg img = new BaseBackgroundImg();
					img.imgurl = url;
					// Mark the currently selected background
					if (url.equals(activity.selectedUrl)) {
						img.checked = true;
					} else {
						img.checked = false;
					}
					activity.images.add(img);
				}
				activity.adapter.setImages(activity.images);
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShortToast(activity.context, obj.Message);
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
	}
}
