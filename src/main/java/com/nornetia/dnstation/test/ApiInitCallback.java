/*
 * Receives the result of SDK initialization for TestAPIActivity and shows the returned message in
 * a short toast when the code is not zero.
 */
package com.nornetia.dnstation.test;

import com.quararex.dna.utils.ToastUtils;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

class ApiInitCallback implements GHPSDKApi.Callback
{

    final TestAPIActivity activity;

    ApiInitCallback(TestAPIActivity testAPIActivity)
    {
        super();
        activity = testAPIActivity;
    }

    @Override
    public void callback(int code, String message, Map<String, String> map)
    {
        // Zero counts as success and produces no feedback.
        if (code != 0)
        {
            ToastUtils.showShortToast(activity.activity, message);
        }
    }
}
