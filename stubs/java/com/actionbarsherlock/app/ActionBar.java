// Stand-in for ActionBarSherlock's ActionBar: a bar at the top of the activity's content with the app icon, the title and a custom view.
package com.actionbarsherlock.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike ActionBarSherlock, where ActionBar is abstract and a separate implementation draws the
 * bar, this concrete class builds plain views itself. install then moves the activity's content
 * views into the body under the bar.
 */
public class ActionBar {
	private final Activity activity;
	private final LinearLayout root, bar;
	private final FrameLayout body;
	private final ImageView home;
	private final TextView title;
	private View custom;
	private boolean showCustom;

	ActionBar(Activity activity) {
		this.activity = activity;
		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		bar = new LinearLayout(activity);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		home = new ImageView(activity);
		home.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
		bar.addView(home);
		title = new TextView(activity);
		title.setText(activity.getTitle());
		bar.addView(title);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		body = new FrameLayout(activity);
		root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	void install() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (root.getParent() == content) return;
		body.removeAllViews();
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			body.addView(child);
		}
		content.addView(root);
	}

	public void setCustomView(int layoutId) {
		if (custom != null) bar.removeView(custom);
		custom = LayoutInflater.from(activity).inflate(layoutId, bar, false);
		custom.setVisibility(showCustom ? View.VISIBLE : View.GONE);
		bar.addView(custom);
	}

	public void setDisplayShowCustomEnabled(boolean show) {
		showCustom = show;
		if (custom != null) custom.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setDisplayShowHomeEnabled(boolean show) {
		home.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setDisplayShowTitleEnabled(boolean show) {
		title.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setBackgroundDrawable(Drawable background) {
		bar.setBackgroundDrawable(background);
	}
}
