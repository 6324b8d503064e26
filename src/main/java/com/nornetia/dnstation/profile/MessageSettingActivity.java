package com.nornetia.dnstation.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * 消息提醒设置
 * 
 * 
 */
public class MessageSettingActivity extends BaseActivity {
	CheckBox messageCheckBox;
	CheckBox fansCheckBox;
	CheckBox atCheckBox;
	CheckBox replyCheckBox;
	CheckBox chatCheckBox;
	CheckBox noticeCheckBox;
	View childSettingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dn_activity_message_setting);
		if (titleView != null) {
			titleView.setText("消息提醒设置");
		}
		initViews();
		// initViews must come first because childSettingView is used here. Settings are only
		// fetched for a logged-in user, and the options stay hidden otherwise.
		if(NetworkUtils.isLoggedIn(context)) {
			childSettingView.setVisibility(View.VISIBLE);
			loadSettings();
		}
		else {
			childSettingView.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		messageCheckBox = (CheckBox) findViewById(R.id.message_cb);
		fansCheckBox = (CheckBox) findViewById(R.id.message_fans_cb);
		atCheckBox = (CheckBox) findViewById(R.id.message_at_cb);
		replyCheckBox = (CheckBox) findViewById(R.id.message_reply_cb);
		chatCheckBox = (CheckBox) findViewById(R.id.message_chat_cb);
		noticeCheckBox = (CheckBox) findViewById(R.id.message_notice_cb);
		childSettingView = findViewById(R.id.message_child_setting);
		
	}

    /**
     * 添加check事件
     * 
     * @param type
     */
    final void setCheckListener(MessageSettingActivity.NotificationType type) {
        // The checkbox is chosen by type; a type with no matching case gets no listener.
        CheckBox checkBox = null;
        MessageSettingCheckedListener listener = new MessageSettingCheckedListener(this, type);
        switch (type) {
            case fans: // 1 粉丝
                checkBox = fansCheckBox;
                break;
            case message: // 6 消息
                checkBox = messageCheckBox;
                break;
            case at: // 2 @
                checkBox = atCheckBox;
                break;
            case reply: // 3 回复
                checkBox = replyCheckBox;
                break;
            case chat:
                checkBox = chatCheckBox;
                break;
            case notice: // 5通知
                checkBox = noticeCheckBox;
                break;
            default:
                break;
        }
        if (checkBox != null && listener != null) {
        	checkBox.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * 加载设置信息
     */
    private void loadSettings() {
    	// configKey "msg" must match the key saveSetting writes, or the loaded and saved settings
    	// refer to different groups.
    	String url = ApiUrls.getUrl(context, "/api/User/GetUserConfig") + "?configKey=msg";
    	HttpClient.get(context, url,
				null, new MessageConfigType(this).getType(),
				new MessageConfigListener(this), null, requestTag);
    }

    final void saveSetting(NotificationType type, boolean checked) {
		String url = ApiUrls.getUrl(context, HttpClient.buildUrl("/api/User/UpdateUserConfig"));
		JSONObject json = new JSONObject();
		try {
			json.put("configKey", "msg");
			// The enum code and state are sent as strings. Turning off the at option sends
			// configCode "2" and codeValue "0".
			json.put("configCode", type.getCode()+"");
			json.put("codeValue", (checked ? 1 : 0)+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpClient.post(context, url, json.toString(),
				new UpdateMessageConfigType(this).getType(),
				new UpdateMessageConfigListener(this), null, requestTag);
    }

	// 通知类型 1粉丝 2@ 3评论 4聊天 5通知 6 消息
	enum NotificationType {
		/**
		 * These codes are sent to the server as configCode, so changing or reusing a number
		 * changes which setting is saved.
		 */
		fans(1), at(2), reply(3), chat(4), notice(5), message(6);
		private int code;

		private NotificationType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}
}
