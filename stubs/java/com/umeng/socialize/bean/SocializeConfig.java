// Stand-in for Umeng share settings: keeps the platforms, the SSO handler and the selected platform.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    static SHARE_MEDIA selectedPlatform;
    SHARE_MEDIA[] platforms;
    boolean showToast = true;
    UMSsoHandler ssoHandler;

    public static void setSelectedPlatfrom(SHARE_MEDIA platform) {
        selectedPlatform = platform;
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public void closeToast() {
        showToast = false;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandler = handler;
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        // Ignores requestCode and returns the last handler set; Umeng picks the handler by request
        // code.
        return ssoHandler;
    }
}
