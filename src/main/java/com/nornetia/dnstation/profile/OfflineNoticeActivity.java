package com.nornetia.dnstation.profile;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.main.MainActivity;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.net.SessionStore;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.NetworkUtils;

/**
 * 下线提醒
 * 
 * 
 */
public class OfflineNoticeActivity extends BaseActivity {

	private ImageView avatarView;

    private TextView titleView;

    private TextView subtitleView;

    private String headImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dn_offline_notice_layout);
		setUseLoading(false);
		initViews();
		// headImage stays null when there is no user info, and the avatar is still requested with
		// it.
		final UserInfo userInfo = UserInfo.getUserInfo(context);
		if (userInfo != null) {
			headImage = userInfo.HeadImage;
		}
		ImageLoader.getInstance()
				.displayImage(ImageUrlBuilder.build(context, headImage, 5),
						avatarView, ImageOptions.getAvatarOptions());
		// Logs out, cancels notification 21 and clears the HTTP session, all at once when the
		// screen opens.
		NetworkUtils.logoutWithSdk(this,
				new OfflineLogoutListener(this));
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(21);
		SessionStore.clear(context);
	}

	private void initViews() {
		if (super.titleView != null) {
			super.titleView.setText("下线提醒");
		}
		if (closeButton != null) {
			closeButton.setOnClickListener(new OfflineBackClickListener(this));
		}

		avatarView = (ImageView) findViewById(R.id.avatar);
	}

	/**
	 * Finishes this screen and opens MainActivity, so leaving never returns to the screen that was
	 * shown before.
	 */
	public void goToMain() {
		finish();
		new BuilderIntent(context, MainActivity.class).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to main like the header back button rather than simply closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
