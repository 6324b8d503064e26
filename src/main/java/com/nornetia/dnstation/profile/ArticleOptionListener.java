/*
 * When an option is picked from the popup, posts it as JSON to UpdateUserConfig. As its own
 * response listener, it shows a message only when the save fails; a success stays silent.
 * Subclasses choose a different configCode through the two-argument constructor.
 */
package com.nornetia.dnstation.profile;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.R;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.PopupUtils;
import com.quararex.dna.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Saves a privacy choice as user config "privacy": configCode 1 articles, 2 character; codeValue the
 * option's index (0 public, 1 friends only, 2 only me).
 */
class ArticleOptionListener implements PopupUtils.OnItemSelectListener, Response.Listener<BaseModel<Object>> {
    final PrivacySettingActivity activity;
    /**
     * Fixed per instance, so one listener always writes the same setting.
     */
    final int configCode;

    ArticleOptionListener(PrivacySettingActivity activity) {
        this(activity, 1);
    }

    ArticleOptionListener(PrivacySettingActivity activity, int configCode) {
        this.activity = activity;
        this.configCode = configCode;
    }

    @Override
    public void onItemSelected(int which) {
        JSONObject json = new JSONObject();
        try {
            json.put("configKey", "privacy");
            // Code and value are sent as strings. For example, picking the second option for the
            // character setting sends configCode "2" and codeValue "1".
            json.put("configCode", configCode + "");
            json.put("codeValue", which + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tagged with the activity's requestTag. This instance is passed as the listener, so the
        // answer arrives in onResponse.
        HttpClient.post(activity, ApiUrls.getUrl(activity, "/api/User/UpdateUserConfig"), json.toString(),
                new TypeToken<BaseModel<Object>>() {}.getType(), this, null, activity.requestTag);
    }

    @Override
    public void onResponse(BaseModel<Object> model) {
        // A null model shows the generic error string, and a non-zero code shows the server's
        // message.
        if (model == null || model.ReturnCode != 0) {
            ToastUtils.showShortToast(activity, model == null ? activity.getString(R.string.unknow_error) : model.Message);
        }
    }
}
