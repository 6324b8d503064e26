/*
 * Click handler that opens the video's OriginalUrl in BaseWebViewActivity with a fixed page title,
 * starting it from the owning ReplyContentAdapter's context.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.view.View;

import com.nornetia.dnstation.dynamic.model.BaseVideo;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.quararex.dna.utility.BuilderIntent;

class VideoLinkClickListenerTwo implements View.OnClickListener {
	final ReplyContentAdapter host;
	final BaseVideo video;

	VideoLinkClickListenerTwo(ReplyContentAdapter host, BaseVideo video) {
		this.host = host;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		new BuilderIntent(host.context, BaseWebViewActivity.class).putExtra("web_url", video.OriginalUrl).putExtra("web_name", "视频").start();
	}
}
