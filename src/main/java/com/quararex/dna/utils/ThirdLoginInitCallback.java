/*
 * Runs after SDK initialization in the third-party login flow. An init error shows the SDK
 * message; otherwise a non-zero channel whose client is unavailable gets an install prompt, and an
 * available channel triggers an SDK logout whose callback, ThirdLoginLogoutCallback, starts the
 * actual third-party login.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

final class ThirdLoginInitCallback implements GHPSDKApi.Callback {
	final Activity activity;
	final int channelCode;
	final NetworkUtils.LoginCallback callback;
	
	ThirdLoginInitCallback(Activity activity, int channelCode, NetworkUtils.LoginCallback callback) {
		this.activity = activity;
		this.channelCode = channelCode;
		this.callback = callback;
	}
	
	public void callback(int errorCode, String message, Map<String, String> map) {
        if (errorCode != 0) {
            ToastUtils.showShortToast(activity, message);
        } else if (channelCode != 0 && !GHPSDKApi.IsThirdLoginEnable(activity, channelCode)) {
            String channelName = "";
            switch (channelCode) {
                case 300:
                    channelName = "微信";
                    break;
                case 301:
                    channelName = "QQ";
                    break;
                case 302:
                    channelName = "新浪微博";
                    break;
                default:
                    break;
            }
            ToastUtils.showShortToast(activity, "未安装" + channelName + "客户端，请先安装" + channelName + "客户端");
        } else {
        	GHPSDKApi.logout(activity, new ThirdLoginLogoutCallback(this));
        }
    }
}
