/*
 * Header ad banner built on AdBannerView: it builds the ad-image request URL from its category and
 * section, supplies the indicator dot drawables, and routes a tap on an image either to an article
 * screen or to an in-app web page.
 */
package com.nornetia.dnstation.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.nornetia.dnstation.utils.EventLabels;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.main.AdBannerView;
import com.nornetia.dnstation.main.model.BaseAd;
import com.quararex.dna.utility.BuilderIntent;
import com.umeng.analytics.MobclickAgent;

/**
 * 头部广告
 */
@SuppressLint("ViewConstructor")
public class DynamicHeadBanner extends AdBannerView {
	
	public DynamicHeadBanner(Context context, int category, int section,
			int advertiseWidth) {
		super(context, category, section, advertiseWidth);
	}

	@Override
	public String getUrl() {
		// The cached ad set is keyed by category and section and its Version is sent, or 0 when
		// nothing is cached; category 3, section 1 with no cache gives
		// ...?version=0&category=3&section=1.
		BaseAd baseAd = BaseAd.getBaseAd(context, "key_header_imgs_"+category+"_"+section);
		int version = baseAd != null ? baseAd.Version : 0;
		String url =  ApiUrls.getUrl(context, "/api/Home/GetAdImgs") + "?version="+version+"&category="+category+"&section="+section;
		return url ;
	}

	@Override
	public int getAdvertiseViewHeight() {
		return 0;
	}

	@Override
	public int getIndicatorOn() {
		return R.drawable.dn_dot2_2;
	}

	@Override
	public int getIndicatorOff() {
		return R.drawable.dn_dot2;
	}

    @Override
    public void onHeadImageClick(BaseAd.BaseAdImg img) {
        MobclickAgent.onEvent(activity, "click_event_head_image", EventLabels.build(activity, section, category));
        if(img.IsLocal){
            // A local image's Url holds an article id; a non-numeric value leaves -1, and only ids
            // above 0 open the article screen.
            Integer articleId = -1;
            try{
                articleId = Integer.valueOf(img.Url);
            }catch(Exception e){
                e.printStackTrace();
            }
            if(articleId != null && articleId > 0){
                new BuilderIntent(context, DynamicDetailActivity2.class)
                .putExtra("article_id", articleId).start();
            }  
        }else {
            new BuilderIntent(activity, BaseWebViewActivity.class).putExtra("web_url", img.Url)
                .putExtra("web_name", activity.getResources().getString(R.string.web_inquire)).start();
        }
    }
}
