// Stand-in for Umeng share: a platform's sign-in handler (no platform client here, so nothing to sign in to).
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    /**
     * Does nothing here; in Umeng it registers the handler with the share SDK.
     */
    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
