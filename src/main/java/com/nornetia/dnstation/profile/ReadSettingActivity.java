/*
 * Picture settings screen with an upload row and a read row. Option texts come from the values()
 * of the PicSettings UploadPicSetting and ReadPicSetting option maps, and each row's current
 * choice is shown from PicSettings. Tapping a row opens a list popup whose pick goes to
 * ReadSettingOptionListener or ReadSettingSecondaryListener.
 */
package com.nornetia.dnstation.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.utils.PicSettings;
import com.quararex.dna.utils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadSettingActivity extends BaseActivity implements View.OnClickListener {

	private View uploadPicRow;
	TextView     uploadSelectedView;
	private List uploadOptions;
	private View readPicRow;
	TextView     readSelectedView;
	private List readOptions;
	
	public ReadSettingActivity() {
		uploadOptions = new ArrayList();
		readOptions   = new ArrayList();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dn_activity_read_setting);

		// titleView may be null, which is why it is checked before the title is set.
		if (titleView != null) {
			titleView.setText("浏览设置");
		}
		
		// Popup positions follow the iteration order of each options map's values().
		uploadOptions.addAll(PicSettings.UploadPicSetting.getOptions().values());
		readOptions.addAll(PicSettings.ReadPicSetting.getOptions().values());

		uploadPicRow = findViewById(R.id.upload_pic_rl);
		uploadPicRow.setOnClickListener(this);
		readPicRow = findViewById(R.id.read_pic_rl);
		readPicRow.setOnClickListener(this);
		
		readSelectedView   = (TextView)findViewById(R.id.read_selected_txt);
		uploadSelectedView = (TextView)findViewById(R.id.upload_selected_txt);
		
		// The shown choice is read from PicSettings for this context and is independent of the
		// option lists built above.
		PicSettings.ReadPicSetting readPicSetting      = PicSettings.getReadSetting(context);
		PicSettings.UploadPicSetting uploadPicSetting = PicSettings.getUploadSetting(context);
		
		readSelectedView.setText(readPicSetting.getSelectedText());
		uploadSelectedView.setText(uploadPicSetting.getSelectedText());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_pic_rl:
			// The upload row shows uploadOptions with one listener, and the read row shows
			// readOptions with a different listener.
			PopupUtils.showListPopup(this, uploadOptions, true, false, new ReadSettingOptionListener(this));
			break;

		case R.id.read_pic_rl:
			PopupUtils.showListPopup(this, readOptions, true, false, new ReadSettingSecondaryListener(this));
			break;
		}
	}

}
