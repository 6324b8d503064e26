package com.nornetia.dnstation.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.widgets.LoadingDialog;

/** Base of the tab fragments: host activity, loading dialog, prefs and the title bar of their own layout. */
public class BaseFragment extends Fragment {
    public Activity context;
    public Activity activity;
    public Fragment fragment = this;
    public LoadingDialog loadingDialog;
    public AppPrefs prefs;

    public TextView titleView;
    public ImageView sortIcon;
    public ImageView rightIconView;
    public View titleButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        prefs = AppPrefs.getInstance(activity);
    }

    /** Binds the title bar that the fragment's layout includes (global_title_bar). */
    public void initTitleBar(View root) {
        titleView = (TextView) root.findViewById(R.id.base_custom_actionbar_title_tv);
        sortIcon = (ImageView) root.findViewById(R.id.base_custom_actionbar_left_iv);
        rightIconView = (ImageView) root.findViewById(R.id.base_custom_actionbar_right_iv);
        titleButton = root.findViewById(R.id.base_custom_actionbar_right_tv);
    }

    public void showLoading(boolean show) {
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}
