// Stand-in for Umeng share (no share service here): keeps the content set; a post succeeds (code 200) on the main thread.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
    String shareContent;
    final Map<Class<?>, Object> shareMedia = new LinkedHashMap<Class<?>, Object>();

    public SocializeConfig getConfig() {
        return config;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        listeners.remove(listener);
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(Object media) {
        shareMedia.put(media.getClass(), media);
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public void postShare(Activity activity, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        // Calls onStart and then onComplete with code 200 on the main thread without posting
        // anything; Umeng sends the content to the chosen platform and reports that platform's
        // result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onStart();
                listener.onComplete(platform, 200, entity);
            }
        });
    }
}
