package com.nornetia.dnstation.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.profile.model.CharacterModel;
import com.nornetia.dnstation.widgets.verticalviewpager.VerticalViewPager;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A game character in a vertical pager: its card, then its area and guild. Started with the
 * "character" (null: the user's bound one) or with "partition_id", "world_id", "character_id".
 */
public class CharacterDetailActivity extends BaseActivity {
	List<View> pageViews = new ArrayList<View>();
	int currentPage;
	CharacterHolder characterHolder = new CharacterHolder();

	static class CharacterHolder {
		CharacterModel character;
		TextView nameText, jobText, levelText, areaText, guildText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.character_detail_layout, true);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.character_detail_label);
		View card = getLayoutInflater().inflate(R.layout.character_page_card, null);
		View info = getLayoutInflater().inflate(R.layout.character_page_info, null);
		pageViews.add(card);
		pageViews.add(info);
		characterHolder.nameText = (TextView) card.findViewById(R.id.character_name_tv);
		characterHolder.jobText = (TextView) card.findViewById(R.id.job_name_tv);
		characterHolder.levelText = (TextView) card.findViewById(R.id.character_level_tv);
		characterHolder.areaText = (TextView) info.findViewById(R.id.part_area_tv);
		characterHolder.guildText = (TextView) info.findViewById(R.id.guild_name_tv);
		VerticalViewPager pager = (VerticalViewPager) findViewById(R.id.character_vp);
		pager.setAdapter(new CharacterPagerAdapter(this));
		pager.setOnPageChangeListener(new CharacterPageChangeListener(this));
		setTitleBarTransparent(true);

		CharacterModel character = (CharacterModel) getIntent().getSerializableExtra("character");
		if (character == null && getIntent().hasExtra("character_id")) {
			character = new CharacterModel();
			character.PartitionId = getIntent().getIntExtra("partition_id", 0);
			character.WorldId = getIntent().getIntExtra("world_id", 0);
			character.CharacterId = getIntent().getLongExtra("character_id", 0);
		}
		updateCharacterPage(this, character);
		refreshCharacter(character);
	}

	void setTitleBarColor(int color) {
		actionBarRoot.setBackgroundColor(color);
	}

	void setTitleBarTransparent(boolean transparent) {
		setActionBarTransparent(transparent);
	}

	/** Loads the character named by its ids again; with none, the user's bound character. */
	void refreshCharacter(CharacterModel character) {
		String url = character == null ? ApiUrls.getUrl(context, "/api/User/GetBindingCharacter")
				: ApiUrls.getUrl(context, "/api/GameInfo/GetCharacterDetail") + "?partitionId=" + character.PartitionId
						+ "&worldId=" + character.WorldId + "&characterId=" + character.CharacterId;
		HttpClient.get(context, url, null, new TypeToken<BaseModel<CharacterModel>>() {}.getType(),
				new CharacterDetailResponseListener(this), null, requestTag);
	}

	static void updateCharacterPage(CharacterDetailActivity owner, CharacterModel character) {
		CharacterHolder holder = owner.characterHolder;
		holder.character = character;
		boolean none = character == null;
		holder.nameText.setText(none ? owner.getString(R.string.discovery_no_binding_character_label) : character.CharacterName);
		holder.jobText.setText(none ? "" : character.JobName);
		holder.levelText.setText(none ? "" : "Lv." + character.Level);
		holder.areaText.setText(none ? "" : character.PartitionName + " " + character.WorldName);
		holder.guildText.setText(none ? "" : character.GuildName);
	}
}
