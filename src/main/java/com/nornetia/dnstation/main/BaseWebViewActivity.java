package com.nornetia.dnstation.main;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.nornetia.dnstation.R;
import com.quararex.dna.utility.BuilderIntent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the page of extra "web_url" under the title "web_name". Pages call the app through
 * "nativeapp://action/arg..." links (not pages of an outside link, extra "is_outlink"):
 * "close", "open/&lt;url&gt;", and "icon/action/arg..." which gives the page a title bar action.
 */
public class BaseWebViewActivity extends BaseActivity {
    public WebView webView;
    public Handler handler = new ActivityHandler(this);
    public Map<String, String[]> urlArgsMap = new HashMap<String, String[]>();
    private boolean isOutLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_webview_layout);
        isOutLink = getIntent().getBooleanExtra("is_outlink", false);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getIntent().getStringExtra("web_name"));
        rightButton.setImageResource(android.R.drawable.ic_menu_more);
        rightButton.setOnClickListener(new UrlActionClickListener(this));

        webView = (WebView) findViewById(R.id.base_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new UrlWebViewClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    handler.sendEmptyMessage(2);
                }
            }
        });
        setLoading(true);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }

    /** A "nativeapp:" link; true keeps the WebView from loading it. */
    boolean dispatchPageAction(String url) {
        if (isOutLink) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String[] args = new String[uri.getPathSegments().size() + 1];
        args[0] = uri.getHost();
        for (int i = 1; i < args.length; i++) {
            args[i] = uri.getPathSegments().get(i - 1);
        }
        if ("icon".equals(args[0])) {
            urlArgsMap.put(webView.getUrl(), Arrays.copyOfRange(args, 1, args.length));
            rightButton.setVisibility(View.VISIBLE);
        } else {
            dispatchPageAction(args);
        }
        return true;
    }

    void dispatchPageAction(String[] args) {
        if (args == null || args.length == 0) {
            return;
        }
        if ("close".equals(args[0])) {
            finish();
        } else if ("open".equals(args[0]) && args.length > 1) {
            new BuilderIntent(this, BaseWebViewActivity.class).putExtra("web_url", args[1])
                    .putExtra("is_outlink", isOutLink).start();
        }
    }

    /** An ordinary link, loaded by the WebView itself. */
    void handleUrl(WebView view, String url) {
        setLoading(true);
        rightButton.setVisibility(urlArgsMap.containsKey(url) ? View.VISIBLE : View.GONE);
    }

    void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    void updateFullscreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setNavBarVisible(false);
    }
}
