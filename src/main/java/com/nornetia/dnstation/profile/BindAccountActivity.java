package com.nornetia.dnstation.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

import java.util.List;

public class BindAccountActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView weixinIcon;
	private ImageView qqIcon;
	private ImageView weiboIcon;

	private TextView weixinActionText;
	private TextView qqActionText;
	private TextView weiboActionText;

	private UserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before refreshBindState, because updateAccountViews writes to the
		// views it looks up.
		setContentView(R.layout.dn_bind_account_layout);
		initViews();
		refreshBindState();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK reloads the bind state; other results leave the views
		// as they are.
		if(resultCode == RESULT_OK) {
			if(requestCode == 1) { //刷新用户绑定状态
				refreshBindState();
			}
		}
	}
	
	/**
	 * A logged-out user cannot bind anything, so the screen closes instead of showing stale state.
	 */
	final void refreshBindState() {
		if(NetworkUtils.isLoggedIn(context)){
			userInfo = UserInfo.getUserInfo(context);
			updateAccountViews();
		} else {
			finish();
		} 
	}

	private void initViews() {

		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(context
					.getString(R.string.dn_bind_3rd_account_label));
		}

		findViewById(R.id.bind_weixin_account_rl).setOnClickListener(this);
		findViewById(R.id.bind_qq_account_rl).setOnClickListener(this);
		findViewById(R.id.bind_weibo_account_rl).setOnClickListener(this);

		weixinIcon = (ImageView) findViewById(R.id.bind_weixin_account_iv);
		qqIcon = (ImageView) findViewById(R.id.bind_qq_account_iv);
		weiboIcon = (ImageView) findViewById(R.id.bind_weibo_account_iv);

		weixinActionText = (TextView) findViewById(R.id.bind_weixin_account_action_tv);
		qqActionText = (TextView) findViewById(R.id.bind_qq_account_action_tv);
		weiboActionText = (TextView) findViewById(R.id.bind_weibo_account_action_tv);

	}

	@Override
	public void onClick(View v) {
		// Whether a row binds or unbinds is decided by its current label text. The labels set in
		// updateAccountViews must therefore match these strings exactly. If neither matches, the
		// click does nothing.
		switch (v.getId()) {
		case R.id.bind_weixin_account_rl:
			if (weixinActionText.getText().toString()
					.equals(context.getString(R.string.dn_bind_action_label))) {
				bindAccount(300);
			} else if (weixinActionText
					.getText()
					.toString()
					.equals(context
							.getString(R.string.dn_unbind_action_label))) {
				unbindAccount(300);
			}
			break;
		case R.id.bind_qq_account_rl:
			if (qqActionText
					.getText()
					.toString()
					.equals(context.getString(R.string.dn_bind_action_label))) {
				bindAccount(301);
			} else if (qqActionText
					.getText()
					.toString()
					.equals(context
							.getString(R.string.dn_unbind_action_label))) {
				unbindAccount(301);
			}
			break;
		case R.id.bind_weibo_account_rl:
			if (weiboActionText
					.getText()
					.toString()
					.equals(context.getString(R.string.dn_bind_action_label))) {
				bindAccount(302);
			} else if (weiboActionText
					.getText()
					.toString()
					.equals(context
							.getString(R.string.dn_unbind_action_label))) {
				unbindAccount(302);
			}
			break;
		}
	}

    /**
     * 绑定3方用户
     */
	public void bindAccount(int type) {
		// type is the value onClick passes for each row: 300 for the WeChat row, 301 for QQ, 302
		// for Weibo.
		NetworkUtils.loginWithThirdParty(context, type, new BindAccountListener(this));
	}

    /**
     * 解除绑定
     */
	private void unbindAccount(int type) {
		NetworkUtils.unbindAccount((Context)context, type, (NetworkUtils.LoginCallback)(new UnbindAccountListener(this)));
	}

	private void updateAccountViews() {
		// With no user info, the views keep their layout defaults.
		if (userInfo != null) {
			List<Integer> userChannelCodes = userInfo.UserChannelCodes;
			boolean isWeixinBind = false;
			boolean isQQBind = false;
			boolean isSinaBind = false;
			boolean isDnaBind = false;
			// Channel codes 3, 2 and 4 mark the WeChat, QQ and Weibo rows as bound. They differ
			// from the 300-series types passed to bindAccount. A null list shows every row as
			// unbound, and repeated codes make no difference.
			if (userChannelCodes != null) {
				for (int i = 0; i < userChannelCodes.size(); i++) {
					int code = userChannelCodes.get(i);
					if (code == 3) {
						isWeixinBind = true;
					} else if (code == 2) {
						isQQBind = true;
					} else if (code == 4) {
						isSinaBind = true;
					} else if (code == 1) {
						isDnaBind = true;
					}
				}

			}

			// A bound row gets the active icon, the unbind label and gray text. An unbound row
			// gets the plain icon, the bind label and green text.
			if (isQQBind) {
				qqIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.dn_icon_qq_s_active));
				qqActionText.setText(context
						.getString(R.string.dn_unbind_action_label));
				qqActionText.setTextColor(context.getResources().getColor(
						R.color.dn_bind_account_gray_color));
			} else {
				qqIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.dn_icon_qq_s));
				qqActionText.setText(context
						.getString(R.string.dn_bind_action_label));
				qqActionText.setTextColor(context.getResources().getColor(
						R.color.dn_bind_account_green_color));
			}

			if (isWeixinBind) {
				weixinIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.dn_icon_wechat_s_active));
				weixinActionText.setText(context
						.getString(R.string.dn_unbind_action_label));
				weixinActionText.setTextColor(context.getResources().getColor(
						R.color.dn_bind_account_gray_color));
			} else {
				weixinIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.dn_icon_wechat_s));
				weixinActionText.setText(context
						.getString(R.string.dn_bind_action_label));
				weixinActionText.setTextColor(context.getResources().getColor(
						R.color.dn_bind_account_green_color));
			}

			if (isSinaBind) {
				weiboIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.dn_icon_weibo_s_active));
				weiboActionText.setText(context
						.getString(R.string.dn_unbind_action_label));
				weiboActionText.setTextColor(context.getResources().getColor(
						R.color.dn_bind_account_gray_color));
			} else {
				weiboIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.dn_icon_weibo_s));
				weiboActionText.setText(context
						.getString(R.string.dn_bind_action_label));
				weiboActionText.setTextColor(context.getResources().getColor(
						R.color.dn_bind_account_green_color));
			}

		}

	}

}
