/*
 * Profile detail screen that fills its views from the cached UserInfo of the logged-in user (name,
 * level, score, gender, astro sign, birthday, region, avatar, verify badge) and marks which
 * third-party accounts are bound. Tapping a row opens PersonalSettingActivity with a default_edit
 * code, or BindAccountActivity, both with request code 1; a RESULT_OK return re-reads the cache.
 * onCreate also starts a GetUserInfo request handled by ProfileUserInfoResponseListener. When no
 * one is logged in, a tap on a row starts login instead.
 */
package com.nornetia.dnstation.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ProfileDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView usernameView;
	private TextView gradeView;
	private TextView fansCountView;
	private TextView scoreView;
	private TextView sexView;
	private TextView provinceView;
	private TextView cityView;
	private TextView birthdayView;
	private TextView astroView;

	private ImageView weixinIcon;
	private ImageView qqIcon;
	private ImageView weiboIcon;

	/**
	 * Left package-private. refreshProfile reassigns it from the UserInfo cache, and
	 * updateBindIcons reads its channel codes.
	 */
	UserInfo userInfo;
	private FrameLayout avatarLayout;
	private ImageView avatarView;

	/**
	 * Indexed by UserInfo.GenderCode; entry 0 also serves as the fallback for codes past the end,
	 * so code 5 shows entry 0.
	 */
	private String[] genderNames = new String[] { "保密", "男", "女" };
	/**
	 * Indexed by AstroCode and holds 13 entries: code 12 maps to the last name, and code 13 or
	 * higher falls back to entry 0.
	 */
	private String[] astroNames  = new String[] { "保密", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女", 
	                                                      "天枰", "天蝎", "射手", "摩羯" };
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dn_profile_detail_layout);
		initViews();

		// The fetch starts without showing the dialog, and refreshProfile then fills the views
		// from the cache while the request is pending.
		fetchUserInfo(false);
		refreshProfile();
		// Must come after refreshProfile, which sets userInfo; when no user is cached,
		// updateBindIcons does nothing.
		updateBindIcons();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PersonalSettingActivity and BindAccountActivity are both started with request code 1, so
		// a RESULT_OK from either refreshes the text and icons from the cache.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				refreshProfile();
				updateBindIcons();
				break;
			}
		}
	}

	final void refreshProfile() {
		// Reads the cached UserInfo rather than a network reply; when logged out or when nothing
		// is cached, the views keep their current text.
		if (NetworkUtils.isLoggedIn(context)) {
			userInfo = UserInfo.getUserInfo(context);
			if (userInfo != null) {
				usernameView.setText(userInfo.UserName);
				// Joins AppLevel, LevelName, Exp and Score into one line; for example, AppLevel 3
				// gives text starting with LV.3, followed by the level name, then Exp and Score,
				// each after its own label.
				scoreView.setText(new StringBuilder()
						.append("LV.").append(userInfo.AppLevel)
						.append(" ").append(userInfo.LevelName)
						.append(" · 经验 ").append(userInfo.Exp)
						.append(" · 谷米 ").append(userInfo.Score)
						.toString());

				// Concatenating with an empty string turns the ints into text, because setText
				// with an int would be read as a string resource id.
				gradeView.setText(userInfo.Level + "");
				fansCountView.setText(userInfo.FansCount + "");

				// Only the upper bound is checked, so GenderCode 3 or higher shows entry 0.
				if (userInfo.GenderCode < genderNames.length) {
					sexView.setText(genderNames[userInfo.GenderCode]);
				} else {
					sexView.setText(genderNames[0]);
				}

				if (userInfo.AstroCode < astroNames.length) {
					astroView.setText(astroNames[userInfo.AstroCode]);
				} else {
					astroView.setText(astroNames[0]);
				}

				birthdayView.setText(DateTimeUtils.formatServerTime(userInfo.Birthday, false));
				provinceView.setText(userInfo.Province == null ? "" : userInfo.Province);
				cityView.setText(userInfo.City == null ? "" : userInfo.City);
				
			    UserVerifyBadge.setVerifyBadge(userInfo, avatarLayout);
				ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(context, userInfo.HeadImage, 5), avatarView, ImageOptions.getDefaultOptions());
			}
		}
	}

	/**
	 * Sets the click listener on each editable row and on the bind row, then looks up the views
	 * that refreshProfile and updateBindIcons write to; it must run before either of those
	 * methods.
	 */
	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("个人信息");
		}
		findViewById(R.id.avatar_rl).setOnClickListener(this);
		findViewById(R.id.username_rl).setOnClickListener(this);
		findViewById(R.id.score_rl).setOnClickListener(this);
		findViewById(R.id.sex_rl).setOnClickListener(this);
		findViewById(R.id.birthday_rl).setOnClickListener(this);
		findViewById(R.id.province_rl).setOnClickListener(this);
		findViewById(R.id.city_rl).setOnClickListener(this);
		findViewById(R.id.astro_rl).setOnClickListener(this);
		findViewById(R.id.bind_3rd_account_rl).setOnClickListener(this);
		
		weixinIcon = (ImageView)findViewById(R.id.bind_weixin_account_iv);
		qqIcon = (ImageView)findViewById(R.id.bind_qq_account_iv);
		weiboIcon = (ImageView)findViewById(R.id.bind_weibo_account_iv);

		avatarLayout  = (FrameLayout)findViewById(R.id.avatarlayout);
		avatarView    = (ImageView)findViewById(R.id.avatar);
		usernameView  = (TextView) findViewById(R.id.username_tv);
		gradeView     = (TextView) findViewById(R.id.grade_tv);
		scoreView     = (TextView) findViewById(R.id.score_tv);
		fansCountView = (TextView) findViewById(R.id.fans_count_tv);
		astroView     = (TextView) findViewById(R.id.astro_tv);
		sexView       = (TextView) findViewById(R.id.sex_tv);
		provinceView  = (TextView) findViewById(R.id.province_tv);
		cityView      = (TextView) findViewById(R.id.city_tv);
		birthdayView  = (TextView) findViewById(R.id.birthday_tv);
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isLoggedIn(context)) {
			Intent intent = new Intent(context, PersonalSettingActivity.class);
			// A value of 0 means PersonalSettingActivity is not launched; for example, the city
			// row sets 4, so the intent goes out with default_edit=4.
			int		defaultEdit = 0;

			// Codes: avatar 1, username 2, province 3, city 4, birthday 5, sex 6, astro 7. The
			// score and bind rows leave the code at 0 and start their own screens.
			switch (v.getId()) {
			case R.id.avatar_rl:
				defaultEdit = 1;
				break;

			case R.id.username_rl:
				defaultEdit = 2;
				break;

			case R.id.score_rl:
				// Started without asking for a result, so coming back from it triggers no refresh.
				new BuilderIntent(context, DateActiveActivity.class).start();
				break;

			case R.id.sex_rl:
				defaultEdit = 6;
				break;
				
			case R.id.birthday_rl:
				defaultEdit = 5;
				break;
			
			case R.id.astro_rl:
				defaultEdit = 7;
				break;

			case R.id.province_rl:
				defaultEdit = 3;
				break;

			case R.id.city_rl:
				defaultEdit = 4;
				break;
				
			case R.id.bind_3rd_account_rl:
				// Uses the same request code 1 as the edit screen, so onActivityResult treats both
				// the same way.
				context.startActivityForResult(new Intent(context, BindAccountActivity.class), 1);
				break;
		    }
		
		   if (defaultEdit != 0) {
			  intent.putExtra("default_edit", defaultEdit);
			  context.startActivityForResult(intent, 1);
		   }
		} else {
			// When logged out, a tap on any row goes to login, and ProfileLoginCallback handles
			// the outcome.
			promptLogin();
		}
	}
	
	
	private void promptLogin() {
		NetworkUtils.startLoginActivity(this, new ProfileLoginCallback(this));
	}
	
	/**
	 * The dialog argument only controls whether loadingDialog is shown first; the same dialog is
	 * passed to HttpClient.get in both cases. Replies go to ProfileUserInfoResponseListener and
	 * errors to ProfileErrorListener.
	 */
	private void fetchUserInfo(boolean dialog) {
		if (dialog) {
			loadingDialog.show();
		}

		String url  = ApiUrls.getUrl(context, "/api/User/GetUserInfo");
		// The TypeToken subclass supplies the generic BaseModel type that the reply is parsed
		// into.
		Type   type = new ProfileUserInfoType(this).getType();
		HttpClient.get(context, url, null, type, new ProfileUserInfoResponseListener(this), new ProfileErrorListener(this), loadingDialog);
	}
	
	/**
	 * Scans UserChannelCodes and maps code 3 to WeChat, 2 to QQ and 4 to Weibo, then sets each
	 * icon to its active or plain drawable; for example, [2, 4] lights QQ and Weibo and leaves
	 * WeChat plain.
	 */
	final void updateBindIcons() {
		// Without userInfo no icon is touched, so the icons keep whatever they showed before.
		if (userInfo != null) {
			boolean  qqBinded = false;
			boolean  wxBinded = false;
			boolean  wbBinded = false;
		   List<Integer> channels = userInfo.UserChannelCodes;
		
	   	  // A null list leaves all three flags false, so every icon gets its plain drawable;
	   	  // duplicate or unknown codes change nothing further.
	   	  if (channels != null) {
            for (int idx = 0; idx < channels.size(); idx++) {
			   int code = channels.get(idx);
			
			   if (code == 3) {
				  wxBinded = true;
			   } else if (code == 2) {
				  qqBinded = true;
			   } else if (code == 4) {
				  wbBinded = true;
			   }
		    }
	   	  }
	   	  
		  if (qqBinded) {
			  qqIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_icon_qq_s_active));
		  } else {
			  qqIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_icon_qq_s));
		  }
	   	  
		  if (wxBinded) {
			  weixinIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_icon_wechat_s_active));
		  } else {
		      weixinIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_icon_wechat_s));
		  }
	   
		  if (wbBinded) {
			  weiboIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_icon_weibo_s_active));
		  } else {
			  weiboIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_icon_weibo_s));
		  }
		}
   }
	
	/**
	 * Does the same launch as the edit rows, but with a code chosen by the caller and without the
	 * login check.
	 */
	public void requestEdit(int editType) {
		context.startActivityForResult(new Intent(context, PersonalSettingActivity.class).putExtra("default_edit", editType), 1);
	}
}
