package com.nornetia.dnstation.main;

import android.view.View;

/**
 * Used for the webView's url action icon. <br/>
 *
 * 
 */
class UrlActionClickListener implements View.OnClickListener {
    final BaseWebViewActivity activity;

    UrlActionClickListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = activity.webView.getUrl();
        // Args are keyed by the exact url now shown, so a url that changed since it was stored
        // will not match its entry.
        String[] urlArgs = activity.urlArgsMap.get(url);
        activity.dispatchPageAction(urlArgs);
    }
}
