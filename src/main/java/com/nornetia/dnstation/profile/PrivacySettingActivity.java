/*
 * Builds a screen with two rows, privacy_article_rl and privacy_character_arrow_rl. Tapping either
 * row opens a PopupUtils list popup with the same three option strings. The picked item goes to
 * ArticleOptionListener or CharacterOptionListener, depending on the row.
 */
package com.nornetia.dnstation.profile;

import android.os.Bundle;
import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.utils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivacySettingActivity extends BaseActivity implements View.OnClickListener {

	private View articleRow;
	private List articleOptions;
	private View characterRow;
	private List characterOptions;

	public PrivacySettingActivity() {
		// The lists are created in the constructor so that onCreate can fill them; they are raw
		// Lists handed directly to the popup.
		articleOptions = new ArrayList();
		characterOptions = new ArrayList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dn_activity_privacy_setting);

		initTitleBar();

		// titleView may be null at this point, which is why it is checked before the title text is
		// set.
		if (titleView != null) {
			titleView.setText("隐私设置");
		}

		articleRow = findViewById(R.id.privacy_article_rl);
		characterRow = findViewById(R.id.privacy_character_arrow_rl);
		articleRow.setOnClickListener(this);
		characterRow.setOnClickListener(this);

		// Both lists get identical entries in the same order, so a given popup position stands for
		// the same choice on either row.
		articleOptions.add("完全公开");
		articleOptions.add("仅对好友可见");
		articleOptions.add("仅自己可见");

		characterOptions.add("完全公开");
		characterOptions.add("仅对好友可见");
		characterOptions.add("仅自己可见");

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privacy_article_rl:
			// Each row passes its own list and its own listener class, while the two boolean flags
			// to PopupUtils are the same for both.
			PopupUtils.showListPopup(this, articleOptions, true, false, new ArticleOptionListener(this));
			break;

		case R.id.privacy_character_arrow_rl:
			PopupUtils.showListPopup(this, characterOptions, true, false, new CharacterOptionListener(this));
			break;
		}

	}

}
