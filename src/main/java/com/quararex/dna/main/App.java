/*
 * Sets up, once per process, the shared application context that static helpers such as
 * HttpClient.buildUrl read, and the global ImageLoader with default settings. The WXAPI instance
 * is made lazily.
 */
package com.quararex.dna.main;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quararex.dna.utils.ConfigUtils;

/** The application: keeps its context and sets up the image loader. */
public class App extends Application {
    public static Context appContext;
    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static IWXAPI getWxApi() {
        if (wxApi == null) {
            // Created on first use with the app id from ConfigUtils and then kept; onCreate must
            // already have set appContext.
            wxApi = WXAPIFactory.createWXAPI(appContext, ConfigUtils.getConfig(appContext, "WEIXIN_APP_ID"));
        }
        return wxApi;
    }
}
