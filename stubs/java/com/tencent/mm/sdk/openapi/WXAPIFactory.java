// Stand-in for the WeChat SDK: no WeChat client is installed here, so every request is refused.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            // sendReq always returns false here, so no request reaches WeChat; in the WeChat SDK
            // it passes the request to the WeChat client.
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
