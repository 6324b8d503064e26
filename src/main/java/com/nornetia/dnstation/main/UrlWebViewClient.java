package com.nornetia.dnstation.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararex.dna.utils.UrlUtils;

/**
 * Implement application's logic with the WebViewClient.
 * 
 */
class UrlWebViewClient extends WebViewClient {
    final BaseWebViewActivity webActivity;

    UrlWebViewClient(BaseWebViewActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The progress dialog is closed each time any page finishes loading.
        webActivity.loadingDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView. Return true
     * means the host application handles the url, while return false means the
     * current WebView handles the url.
     * 
     * @param view The WebView that wants to load the url
     * @param url The url to be loaded.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps this WebView from loading the url itself.
        boolean handled = true;
        // nativeapp urls go to the activity, and its return value decides whether the WebView also
        // loads them.
        if ("nativeapp".equals(UrlUtils.getScheme(url))) {
            handled = webActivity.dispatchPageAction(url);
        }
        else if ("tudou".equals(UrlUtils.getScheme(url))) {
            // tudou urls are consumed: true is returned and nothing is loaded.
            return handled;
        }
        else {
            // Only urls ending exactly in .apk, .mp4 or .mp3 get the default handling; the match
            // is case-sensitive and misses a trailing query string.
            if (url.endsWith(".apk") || url.endsWith(".mp4")
                    || url.endsWith(".mp3")) {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            else {
                // Every other url is passed to the activity, and false lets the WebView load it as
                // well.
                webActivity.handleUrl(view, url);
                handled = false;
            }
        }
        return handled;
    }
}
