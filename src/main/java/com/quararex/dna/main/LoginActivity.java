/*
 * Lets the user pick a sign-in route, and each button hands off to NetworkUtils with this activity
 * as the callback. On success it opens the activity named by the jump action extra, if there is
 * one, and then closes. On cancel it stays open.
 */
package com.quararex.dna.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

/** The sign-in screen behind com.quararex.dna.ACTION_LOGIN_ACTIVITY: own account or a third-party channel. */
public class LoginActivity extends BaseActivity implements View.OnClickListener, NetworkUtils.LoginCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		titleView.setText(R.string.login_own_account_label);
		findViewById(R.id.login_own_account_btn).setOnClickListener(this);
		findViewById(R.id.login_weixin_btn).setOnClickListener(this);
		findViewById(R.id.login_qq_btn).setOnClickListener(this);
		findViewById(R.id.login_weibo_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_own_account_btn:
			NetworkUtils.loginWithSdk(this, this);
			break;
		case R.id.login_weixin_btn:
			// The numbers 300, 301 and 302 select the third-party channel for each button.
			NetworkUtils.initThirdLogin(this, 300, this);
			break;
		case R.id.login_qq_btn:
			NetworkUtils.initThirdLogin(this, 301, this);
			break;
		case R.id.login_weibo_btn:
			NetworkUtils.initThirdLogin(this, 302, this);
			break;
		}
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		String action = getIntent().getStringExtra(NetworkUtils.jumpActionKey);
		// The extra is an action string. If starting it fails, for example because no activity
		// matches, the error is only printed and the screen still closes.
		if (action != null) {
			try {
				startActivity(new Intent(action));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	@Override
	public void onLoginCancel() {
	}
}
