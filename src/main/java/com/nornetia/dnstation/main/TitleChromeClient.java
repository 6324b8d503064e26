package com.nornetia.dnstation.main;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * Implement application's logic with the WebChromeClient.
 * 
 */
class TitleChromeClient extends WebChromeClient {
    final BaseWebViewActivity webActivity;

    TitleChromeClient(BaseWebViewActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                         WebStorage.QuotaUpdater quotaUpdater) {
        // Each time the app cache fills, the quota is doubled, so a 5 MB quota becomes 10 MB;
        // requiredStorage is not consulted.
        quotaUpdater.updateQuota(quota * 2);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null or empty title is skipped, so the title bar keeps the text it had.
        if (title != null && title.length() > 0) {
            webActivity.titleView.setText(title);
        }
    }
}
