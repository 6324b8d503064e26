/*
 * Shows one tool menu passed in the intent as the serializable extra profile_tool_menu. Its Title
 * goes into the title bar and its Children fill a ListView through ToolMenuAdapter.
 */
package com.nornetia.dnstation.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.profile.adapter.ToolMenuAdapter;
import com.nornetia.dnstation.profile.model.BaseToolMenu;

public class ToolMenuActivity extends BaseActivity {

	private BaseToolMenu menu;
	private ToolMenuAdapter menuAdapter;
	private ListView menuListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dn_tool_menu_layout);

		// Read before initViews, which needs menu for the title; when the extra is absent, menu is
		// null.
		menu = (BaseToolMenu)getIntent().getSerializableExtra("profile_tool_menu");
		initViews();

		// Without a menu the list gets no adapter and stays empty.
		if (menu != null) {
			menuAdapter = new ToolMenuAdapter(context, menu.Children);
			menuListView.setAdapter(menuAdapter);
		}
	}

	private void initViews() {
		if (titleView != null && menu != null) {
			titleView.setVisibility(View.VISIBLE);
			// The concatenation always produces a String, so a null Title shows as the text null.
			titleView.setText("" + menu.Title);
		}

		menuListView = (ListView) findViewById(R.id.menus_lv);
	}
}
