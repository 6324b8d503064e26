// Stand-in for Umeng share: the Sina share content.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
    public SinaShareContent() {
        super(null);
    }
}
