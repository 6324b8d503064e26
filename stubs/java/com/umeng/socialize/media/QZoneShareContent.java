// Stand-in for Umeng share: the QZone share content.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
    public QZoneShareContent() {
        super(null);
    }
}
