/*
 * Test screen that initializes the GHPSDKApi SDK on creation. It sets the test layout, keeps
 * itself as the activity reference and creates a loading dialog. It then reads the app id from
 * config and starts initialization with ApiInitCallback, which reports failures.
 */
package com.nornetia.dnstation.test;

import android.app.Activity;
import android.os.Bundle;

import com.nornetia.dnstation.R;
import com.quararex.dna.utils.ConfigUtils;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.ptsdk.api.GHPSDKApi;

public class TestAPIActivity extends Activity
{
    public static final String CLASS_NAME = TestAPIActivity.class.getName();

    Activity activity;
    LoadingDialog loadingView;
    private boolean initStarted = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_api_layout);
        activity = this;
        loadingView = new LoadingDialog(activity);
        try
        {
            // The app id comes from the "woa_key_appid" config entry. Any exception here or during
            // initialization is printed and the screen stays open.
            String app_id = ConfigUtils.getConfig(activity,"woa_key_appid");

            GHPSDKApi.initialize(this, app_id, 1,  new ApiInitCallback(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
