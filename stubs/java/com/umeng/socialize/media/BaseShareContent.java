// Stand-in for Umeng share: the title, text, link and image that a platform's share content keeps.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    String title;
    String shareContent;
    String targetUrl;
    UMImage shareImage;

    protected BaseShareContent(UMImage image) {
        shareImage = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }
}
