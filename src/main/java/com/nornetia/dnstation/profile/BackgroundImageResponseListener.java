/*
 * Takes the server's list of background image URLs and loads the first one into the R.id.image
 * view. A BackgroundImageLoadListener then sizes the view to the picture.
 */
package com.nornetia.dnstation.profile;

import android.widget.ImageView;

import com.android.volley.Response;
import com.nornetia.dnstation.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

/** Shows the first background picture in the settings header. */
class BackgroundImageResponseListener implements Response.Listener<BaseModel<List<String>>> {
    final SettingActivity activity;

    BackgroundImageResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<List<String>> model) {
        // A null model, a non-zero code, or a null or empty list all leave the header as it is.
        // URLs after the first are ignored.
        if (model != null && model.ReturnCode == 0 && model.ReturnObject != null && !model.ReturnObject.isEmpty()) {
            ImageLoader.getInstance().displayImage(model.ReturnObject.get(0), (ImageView) activity.findViewById(R.id.image),
                    new BackgroundImageLoadListener(activity));
        }
    }
}
