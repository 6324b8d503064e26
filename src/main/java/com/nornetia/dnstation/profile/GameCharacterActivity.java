package com.nornetia.dnstation.profile;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.profile.adapter.GameCharacterAdapter;
import com.nornetia.dnstation.profile.model.GameModel;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定角色
 * 
 * 
 */
public class GameCharacterActivity extends BaseActivity {

	GameCharacterAdapter adapter;

	/**
	 * Created at field initialisation because the adapter in initViews wraps this same list.
	 */
	List<GameModel> gameModels = new ArrayList<GameModel>();

	private PullToRefreshListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dn_activity_game_character);
		initViews();
		loadGames();
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		adapter = new GameCharacterAdapter(this, 0, gameModels);
		listView.setAdapter(adapter);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("绑定角色");
		rightTextView.setText("绑定");
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setOnClickListener(new GameCharacterClickListener(this));
	}
	
	/**
	 * Nothing is sent unless a checkbox is selected and checked and a character id other than -1
	 * is set. Otherwise the click is silently ignored.
	 */
	public void submitCharacter() {
		if (adapter.selectedCheckBox != null && adapter.selectedCheckBox.isChecked()
				&& adapter.characterId != -1) {
			JSONObject json = new JSONObject();
			try {
				// All ids are sent as strings, for example 12 becomes "12".
				json.put("partitionId", adapter.partitionId + "");
				json.put("worldId", adapter.worldId + "");
				json.put("characterId", adapter.characterId + "");
				json.put("gameId", adapter.gameId + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String httpUrl = ApiUrls.getUrl(context, HttpClient.buildUrl("/api/User/UpdateCharacter"));
			final UserInfo userInfo = UserInfo.getUserInfo(context);
			// 提交数据
			HttpClient.post(context, httpUrl, json.toString(),
					new UpdateCharacterType(this).getType(),
					new UpdateCharacterListener(this, userInfo), null, ((BaseActivity) context).requestTag);
		}
	}

	private void loadGames() {
		loadingDialog.show();
		// 获取游戏列表信息
		String url = ApiUrls.getUrl(this, "/api/GameInfo/Games");

		HttpClient.get(this, url, null, new GameListType(this).getType(),
				new GameListListener(this), new GameListErrorListener(this), requestTag);

	}

}
