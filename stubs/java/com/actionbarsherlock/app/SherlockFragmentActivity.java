// Stand-in for ActionBarSherlock's SherlockFragmentActivity: a support FragmentActivity with a simple action bar above its content.
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;

import com.actionbarsherlock.view.Menu;

public class SherlockFragmentActivity extends FragmentActivity {
	private ActionBar actionBar;

	public ActionBar getSupportActionBar() {
		if (actionBar == null) {
			actionBar = new ActionBar(this);
			actionBar.install();
		}
		return actionBar;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		if (actionBar != null) actionBar.install();
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, android.view.Menu menu) {
		// An empty Menu goes in, unlike ActionBarSherlock, which wraps the real panel menu.
		return onCreatePanelMenu(featureId, new Menu() {
		}) && super.onCreatePanelMenu(featureId, menu);
	}

	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return true;
	}
}
