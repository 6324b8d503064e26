/*
 * Starts a share to the platform chosen in the popup, then closes the popup whether or not a
 * platform was found.
 */
package com.nornetia.dnstation.utils;

import android.view.View;

import com.quararex.dna.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareItemClickListener implements View.OnClickListener {
	final ShareController owner;

	ShareItemClickListener(ShareController controller) {
		this.owner = controller;
	}

	public void onClick(View v) {
		String platform = (String) v.getTag();

		if (platform != null) {
			// Tags resolve only after initPlatforms has filled platformMap; an unknown tag gives a
			// null platform.
			SHARE_MEDIA platfrom = ShareController.platformMap.get(platform);

			owner.socialService.postShare(owner.activity, platfrom,
					ShareController.postListener);

		} else {
			ToastUtils.showShortToast(owner.activity, "分享失败");
		}

		owner.dismissPopup();

	}
}
