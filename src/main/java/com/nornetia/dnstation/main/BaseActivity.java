package com.nornetia.dnstation.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.widgets.LoadingDialog;

/**
 * Base of the screens: context fields, loading dialog, prefs, and the title bar (global_title_bar)
 * that setContentView puts above the layout unless the layout holds one itself.
 */
public class BaseActivity extends FragmentActivity {
    public static final String TAG = "DNStation";
    public static Context appContext;

    public Activity context;
    public Activity activity;
    public LoadingDialog loadingDialog;
    public AppPrefs prefs;
    public Object requestTag = getClass().getSimpleName();

    public LinearLayout actionBarRoot;
    public RelativeLayout actionBarLayout;
    public TextView titleView;
    public ImageView closeButton;
    public ImageView rightButton;
    public TextView rightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        appContext = getApplicationContext();
        loadingDialog = new LoadingDialog(this);
        prefs = AppPrefs.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentLayout(layoutResID, false);
    }

    /** With overlay the layout fills the screen and the title bar lies over its top. */
    public void setContentLayout(int layoutResID, boolean overlay) {
        View content = getLayoutInflater().inflate(layoutResID, null);
        if (content.findViewById(R.id.base_custom_actionbar_root_ll) == null) {
            RelativeLayout root = new RelativeLayout(this);
            View bar = getLayoutInflater().inflate(R.layout.global_title_bar, root, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (!overlay) {
                params.addRule(RelativeLayout.BELOW, R.id.base_custom_actionbar_root_ll);
            }
            root.addView(content, params);
            root.addView(bar);
            content = root;
        }
        super.setContentView(content);
        initTitleBar();
    }

    public void initTitleBar() {
        initTitleBar(true);
    }

    /** Binds the title bar views; the left button is a back button unless back is false. */
    public void initTitleBar(boolean back) {
        actionBarRoot = (LinearLayout) findViewById(R.id.base_custom_actionbar_root_ll);
        actionBarLayout = (RelativeLayout) findViewById(R.id.base_custom_actionbar_rl);
        titleView = (TextView) findViewById(R.id.base_custom_actionbar_title_tv);
        closeButton = (ImageView) findViewById(R.id.base_custom_actionbar_left_iv);
        rightButton = (ImageView) findViewById(R.id.base_custom_actionbar_right_iv);
        rightTextView = (TextView) findViewById(R.id.base_custom_actionbar_right_tv);
        if (closeButton != null) {
            closeButton.setVisibility(back ? View.VISIBLE : View.GONE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** A screen without loading has no loading dialog. */
    public void setUseLoading(boolean useLoading) {
        loadingDialog = useLoading ? new LoadingDialog(this) : null;
    }

    public void setNavBarVisible(boolean visible) {
        if (actionBarRoot != null) {
            actionBarRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setActionBarTransparent(boolean transparent) {
        if (actionBarRoot != null) {
            actionBarRoot.setBackgroundColor(getResources().getColor(
                    transparent ? R.color.translucent2 : R.color.action_bar_bg));
        }
    }

    /** Immersive: the window draws under a translucent status bar. */
    public void setImmersiveMode(boolean immersive) {
        if (immersive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
