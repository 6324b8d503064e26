/*
 * Receives Umeng share events for one ShareController. It logs the start and each completion, and
 * on the first success it reports the share to the server and shows a success toast.
 */
package com.nornetia.dnstation.utils;

import com.nornetia.dnstation.R;
import com.quararex.dna.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
	final ShareController owner;

	ShareListener(ShareController controller) {
		this.owner = controller;
	}

	@Override
	public void onStart() {
		ToastUtils.logMessage(ShareController.TAG, "分享开始");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		ToastUtils.logMessage(ShareController.TAG, "分享完成：platform:" + platform.name()
				+ " eCode:" + eCode);

		// Once a share has been counted, later completions return here and skip the report, the
		// toast and the platform reset below.
		if (owner.shared)
			return;

		// Code 200 counts as success; any other code only resets the selected platform.
		if (eCode == 200) {
			// 调用分享成功接口
			if (!owner.shared) {
				owner.shared = true;
				owner.reportShareToServer(platform);
			}
			ToastUtils.showShortToast(owner.activity,
					owner.activity.getString(R.string.share_success));
			switch (owner.shareType) {
			default:
				break;
			}
		}
		SocializeConfig.setSelectedPlatfrom(null);
	}
}
