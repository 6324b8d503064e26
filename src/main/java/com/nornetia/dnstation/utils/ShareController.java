/*
 * Builds one sharing session for a content item on the Umeng social SDK. Construction fills in
 * default text, link and image from resources, registers the post listener, sets per-platform
 * share media and adds the WeChat, QQ and Sina sign-on handlers. Sharing starts either from the
 * SDK's own panel (openShare) or from a custom bottom popup whose rows carry label tags; the
 * static platformMap resolves those tags to SHARE_MEDIA values. After the first successful post,
 * ShareListener sets the shared flag and calls reportShareToServer, which posts the channel code
 * and content id to the share API. The popup's helper listeners call back into dismissPopup and
 * slideOut.
 */
package com.nornetia.dnstation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nornetia.dnstation.R;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.utils.ConfigUtils;
import com.quararex.dna.utils.ToastUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareController {
	/**
	 * Static map from platform label strings to SHARE_MEDIA values; it uses the same resources
	 * bindShareItems sets as row tags. Every controller shares it, and initPlatforms refills it on
	 * each showPopup.
	 */
	static Map<String, SHARE_MEDIA> platformMap = new LinkedHashMap<String, SHARE_MEDIA>();

	/**
	 * Tags set on the action rows in bindActionItems.
	 */
	public final static String ACTION_COLLECT = "collect";
	public final static String ACTION_REPORT = "report";
	public final static String ACTION_DELETE = "delete";
	public final static String ACTION_COPY_LINK = "copy_link";
	public static final String TAG = ShareController.class.getName();
	public final static boolean FLAG_ENABLED = true;

	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_ALT = 1;
	public static final int TYPE_OTHER = 2;

	/**
	 * Id of the shared item, sent as fkeyValue in the share report.
	 */
	private long contentId;
	/**
	 * Chooses the filled or empty favourite icon when the popup is built, so set it before
	 * showPopup.
	 */
	boolean collected;
	public String extra;
	public String imageUrl;
	public String targetUrl;
	/**
	 * Set when the first successful share is reported; while it is true, ShareListener returns
	 * early on later completions.
	 */
	public boolean shared;

	/**
	 * True shows the collect and report rows; false shows the delete row instead.
	 */
	public boolean showReportOptions = true;
	public Object lock = new Object();

	private String shareContent = null;
	private UMImage shareImage = null;

	UMSocialService socialService = null;
	Activity activity;
	int shareType = -1;

	ShareCallback callback;

	public static interface ShareCallback {
		public void onShareResult(String title, boolean success);
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	public void setShowReportOptions(boolean showReportOptions) {
		this.showReportOptions = showReportOptions;
	}

	/**
	 * Builds a controller that is ready to share, because the constructor already fills defaults
	 * and registers the SDK handlers.
	 */
	public static ShareController create(long contentId, String shareContent,
			UMImage shareImage, String extra, String imageUrl,
			String targetUrl, Activity context, int shareType) {
		return new ShareController(contentId, shareContent, shareImage,
				context, shareType, extra, imageUrl, targetUrl);
	}

	private ShareController(long contentId, String shareContent,
			UMImage shareImage, Activity context, int shareType, String extra,
			String imageUrl, String targetUrl) {
		this.contentId = contentId;
		this.shareContent = shareContent;
		this.shareImage = shareImage;
		this.activity = context;
		this.shareType = shareType;
		this.extra = extra;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
		this.shared = false;
		initShareContent();
		initSdkHandlers();
	}

	/**
	 * A blank or missing text or link falls back to string resources. A missing image is built
	 * from imageUrl, or from the launcher icon when imageUrl is null. Example: with shareContent
	 * null and imageUrl null, the default text is paired with the launcher image.
	 */
	public void initShareContent() {
		if (shareContent == null || "".equals(shareContent.trim())) {
			shareContent = activity
					.getString(R.string.team_info_share_default_content);
		}

		if (targetUrl == null || "".equals(targetUrl.trim())) {
			targetUrl = activity.getString(R.string.team_info_share_target_url);
		}

		if (shareImage == null) {
			if (imageUrl != null) {
				shareImage = new UMImage(activity, imageUrl);
			} else {
				shareImage = new UMImage(activity, R.drawable.ic_launcher);
			}
		}

		// Gets the SDK service under the fixed descriptor and turns off the SDK's own toasts.
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		socialService.getConfig().closeToast();

		// The static postListener belongs to the last controller initialised. The previous one is
		// unregistered from this service before the new one is registered; the new one is also the
		// listener passed to postShare.
		if (postListener != null) {
			socialService.unregisterListener(postListener);
		}
		postListener = new ShareListener(this);
		socialService.registerListener(postListener);

		// Each platform gets the same title, link and image, with the text followed by a space and
		// the link. Example: text "Hi" and link "u" give the share text "Hi u".
		WeiXinShareContent weixinContent = new WeiXinShareContent(shareImage);
		weixinContent.setTitle(shareContent);
		weixinContent.setShareContent(shareContent + " " + targetUrl);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(shareImage);
		socialService.setShareMedia(weixinContent);

		CircleShareContent circleShareContent = new CircleShareContent(
				shareImage);
		circleShareContent.setTitle(shareContent);
		circleShareContent.setShareContent(shareContent + " " + targetUrl);
		circleShareContent.setTargetUrl(targetUrl);
		circleShareContent.setShareImage(shareImage);
		socialService.setShareMedia(circleShareContent);

		QZoneShareContent qzoneShareContent = new QZoneShareContent();
		qzoneShareContent.setTitle(shareContent);
		qzoneShareContent.setShareContent(shareContent + " " + targetUrl);
		qzoneShareContent.setTargetUrl(targetUrl);
		qzoneShareContent.setShareImage(shareImage);
		socialService.setShareMedia(qzoneShareContent);

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(shareContent);
		sinaContent.setShareContent(shareContent + " " + targetUrl);
		sinaContent.setTargetUrl(targetUrl);
		sinaContent.setShareImage(shareImage);
		socialService.setShareMedia(sinaContent);

		// The same combined text, and the image, are also set as the service's general share
		// content.
		socialService.setShareContent(shareContent + " " + targetUrl);
		if (shareImage != null) {
			socialService.setShareMedia(shareImage);
		}

		initSdkHandlers();
	}

	/**
	 * Rebuilds the static label-to-platform map from the string resources bindShareItems uses as
	 * tags, so a tapped row's tag resolves to its SHARE_MEDIA.
	 */
	private void initPlatforms() {
		platformMap.clear();
		platformMap.put(
				activity.getString(R.string.umeng_socialize_text_sina_key),
				SHARE_MEDIA.SINA);
		platformMap.put(
				activity.getString(R.string.umeng_socialize_text_weixin_key),
				SHARE_MEDIA.WEIXIN);
		platformMap
				.put(activity
						.getString(R.string.umeng_socialize_text_weixin_circle_key),
						SHARE_MEDIA.WEIXIN_CIRCLE);
		platformMap.put(
				activity.getString(R.string.umeng_socialize_text_qq_zone_key),
				SHARE_MEDIA.QZONE);
	}

	/**
	 * Reads the app keys through getMetaValue, then adds the WeChat chat and Moments handlers and
	 * the QQ and Qzone handlers, and finally sets the Sina SSO handler on the service config.
	 * socialService must already exist, since initShareContent creates it.
	 */
	public void initSdkHandlers() {

		// 微信
		String weixinAppId = getMetaValue(activity, "WEIXIN_APP_ID");
		String weixinAppSecret = getMetaValue(activity, "WEIXIN_APP_SECRET");
		UMWXHandler wxHandler = new UMWXHandler(activity, weixinAppId,
				weixinAppSecret);
		wxHandler.addToSocialSDK();

		UMWXHandler wxCircleHandler = new UMWXHandler(activity, weixinAppId,
				weixinAppSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// QQ
		String qqAppId = getMetaValue(activity, "QQ_APP_ID");
		String qqAppKey = getMetaValue(activity, "QQ_APP_KEY");
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, qqAppId,
				qqAppKey);
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler zoneQqSsoHandler = new QZoneSsoHandler(activity,
				qqAppId, qqAppKey);
		zoneQqSsoHandler.addToSocialSDK();

		// 新浪
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	/**
	 * The host activity must forward its onActivityResult here so the SSO handler matched to
	 * requestCode can finish authorisation; request codes with no handler are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		UMSsoHandler ssoHandler = socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

	/**
	 * Opens the SDK's own share panel, listing Sina, WeChat, WeChat Moments and Qzone in that
	 * order, instead of the custom popup.
	 */
	public void openShare() {
		socialService.getConfig().setPlatforms(SHARE_MEDIA.SINA,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE);
		socialService.getConfig().setPlatformOrder(SHARE_MEDIA.SINA,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.QZONE);
		socialService.openShare(activity, false);
	}

	/**
	 * The most recent popup built by showPopupAt; dismissPopup acts only on this one.
	 */
	private PopupWindow popupWindow;

	/**
	 * Refills platformMap first so the popup's rows resolve, then anchors the popup to the
	 * activity's decor view.
	 */
	public void showPopup(boolean animate) {
		initPlatforms();
		showPopupAt(activity, activity.getWindow().getDecorView(), animate);
	}

	/**
	 * Inflates the full-screen popup and wires all its listeners with the same animate flag. With
	 * animate true, the window animation style is used and the activity is dimmed to 0.6 until
	 * PopupDismissListener restores it. With animate false, the layout gets a tinted background
	 * and the content slides in after the window is shown.
	 */
	public void showPopupAt(final Context context, View parent,
			final boolean animate) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.dn_custom_share_popup, null);

		final View popup_content_ll = layout
				.findViewById(R.id.popup_content_ll);

		// Touches that reach the layout itself close the popup.
		layout.setOnTouchListener(new PopupTouchListener(this, animate,
				context, popup_content_ll));

		layout.findViewById(R.id.cancel_popup_btn).setOnClickListener(
				new PopupCancelListener(this, animate, context,
						popup_content_ll));
		// The popup is full-screen, focusable and outside-touchable, with a transparent background
		// (colour 0).
		popupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(new PopupDismissListener(this,
				animate, context));
		bindShareItems(layout);
		// Reads collected and showReportOptions at this point, so set both before showing the
		// popup.
		bindActionItems(layout);

		if (animate) {
			popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
			if (context instanceof Activity) {
				WindowManager.LayoutParams params = ((Activity) context)
						.getWindow().getAttributes();
				params.alpha = 0.6f;
				((Activity) context).getWindow().setAttributes(params);
			}
		} else {
			layout.setBackgroundColor(context.getResources().getColor(
					R.color.global_popup_bg_color));
		}
		// Without a parent the popup is built but not shown.
		if (parent == null)
			return;
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// In non-animated mode the content view slides in only after the window is on screen.
		if (!animate) {
			slideIn(context, popup_content_ll);
		}
	}

	/**
	 * Does nothing before any popup has been built. The cancel, touch and item-click listeners and
	 * DismissPopupRunnable all end here.
	 */
	public void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * ShowAnimationListener makes the content view visible when the bottom-in animation starts.
	 */
	private void slideIn(final Context context, final View view) {
		Animation in = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		in.setAnimationListener(new ShowAnimationListener(this, view));
		view.startAnimation(in);
	}

	/**
	 * HideAnimationListener is given this controller, the view and the context; DismissRunnable
	 * later reads its owner and context to dismiss the popup on the UI thread.
	 */
	final void slideOut(final Context context, final View view) {
		Animation out = AnimationUtils.loadAnimation(context,
				R.anim.bottom_out);
		out.setAnimationListener(new HideAnimationListener(this, view, context));
		view.startAnimation(out);
	}

	/**
	 * Tags each platform row with its label string, which matches a platformMap key. One
	 * ShareItemClickListener serves all four rows.
	 */
	public void bindShareItems(View layout) {
		LinearLayout layout_sina = (LinearLayout) layout
				.findViewById(R.id.umeng_share_sina_ll);
		layout_sina.setTag(activity
				.getString(R.string.umeng_socialize_text_sina_key));
		LinearLayout layout_weixin = (LinearLayout) layout
				.findViewById(R.id.umeng_share_weixin_ll);
		layout_weixin.setTag(activity
				.getString(R.string.umeng_socialize_text_weixin_key));
		LinearLayout layout_weixin_circle = (LinearLayout) layout
				.findViewById(R.id.umeng_share_weixin_circle_ll);
		layout_weixin_circle.setTag(activity
				.getString(R.string.umeng_socialize_text_weixin_circle_key));
		LinearLayout layout_qq_zone = (LinearLayout) layout
				.findViewById(R.id.umeng_share_qq_zone_ll);
		layout_qq_zone.setTag(activity
				.getString(R.string.umeng_socialize_text_qq_zone_key));

		ShareItemClickListener listener = new ShareItemClickListener(this);
		layout_sina.setOnClickListener(listener);
		layout_weixin.setOnClickListener(listener);
		layout_weixin_circle.setOnClickListener(listener);
		layout_qq_zone.setOnClickListener(listener);
	}

	/**
	 * Shows the custom action area and chooses rows by showReportOptions. When it is true, collect
	 * and report are shown and clickable, and the filler row gets weight 1. When it is false, only
	 * delete is shown, and the filler row gets weight 2.
	 */
	public void bindActionItems(View layout) {
		ActionClickListener listener = new ActionClickListener(this);
		View customShare = layout.findViewById(R.id.custom_share_ll);
		View divideLine = layout.findViewById(R.id.divide_line);
		customShare.setVisibility(View.VISIBLE);
		divideLine.setVisibility(View.VISIBLE);
		LinearLayout layout_collect = (LinearLayout) layout
				.findViewById(R.id.custom_share_collect_ll);
		layout_collect.setTag(ACTION_COLLECT);
		ImageView collectIv = (ImageView) layout
				.findViewById(R.id.custom_share_collect_iv);
		if (collected) {
			collectIv.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.dn_share_icon_fav_active));
		} else {
			collectIv.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.dn_share_icon_fav));
		}
		layout_collect.setTag(ACTION_COLLECT);
		LinearLayout layout_report = (LinearLayout) layout
				.findViewById(R.id.custom_share_report_ll);
		layout_report.setTag(ACTION_REPORT);

		LinearLayout layout_delete = (LinearLayout) layout
				.findViewById(R.id.custom_share_delete_ll);
		layout_delete.setTag(ACTION_DELETE);

		// Hidden by default; the showReportOptions branch below sets its final visibility.
		layout_collect.setVisibility(View.GONE);

		LinearLayout layout_copy_link = (LinearLayout) layout
				.findViewById(R.id.custom_share_copy_link_ll);
		layout_copy_link.setTag(ACTION_COPY_LINK);
		// The copy-link row is clickable in both modes.
		layout_copy_link.setOnClickListener(listener);

		LinearLayout layout_none = (LinearLayout) layout
				.findViewById(R.id.custom_share_none_ll);
		if (showReportOptions) {
			layout_collect.setVisibility(View.VISIBLE);
			layout_report.setVisibility(View.VISIBLE);
			layout_delete.setVisibility(View.GONE);

			layout_collect.setOnClickListener(listener);
			layout_report.setOnClickListener(listener);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_none
					.getLayoutParams();
			params.weight = 1;
			layout_none.setLayoutParams(params);
		} else {
			layout_collect.setVisibility(View.GONE);
			layout_report.setVisibility(View.GONE);
			layout_delete.setVisibility(View.VISIBLE);

			layout_delete.setOnClickListener(listener);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_none
					.getLayoutParams();
			params.weight = 2;
			layout_none.setLayoutParams(params);
		}
	}

	/**
	 * Static, so it holds the listener of the most recently initialised controller;
	 * ShareItemClickListener passes it to every postShare.
	 */
	static SocializeListeners.SnsPostListener postListener;

	public static String getMetaValue(Context context, String metaKey) {
		return ConfigUtils.getConfig(context, metaKey);
	}

	/**
	 * Maps the platform to a channel code: Sina 3, WeChat 2, Moments 4, Qzone 1 and anything else
	 * 0. It posts that code with the content id, both as JSON strings, to /api/Articles/Share.
	 * Example: a Moments share of item 42 sends shareCode "4" and fkeyValue "42".
	 */
	void reportShareToServer(SHARE_MEDIA media) {
		ToastUtils.logMessage(TAG, "线程ID:" + Thread.currentThread().getId());
		// 确定分享渠道
		int shareCode = 0;
		if (media == SHARE_MEDIA.SINA) {
			// 新浪微博
			shareCode = 3;
		} else if (media == SHARE_MEDIA.WEIXIN) {
			// 微信好友
			shareCode = 2;
		} else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
			// 微信朋友圈
			shareCode = 4;
		} else if (media == SHARE_MEDIA.QZONE) {
			// QQ空间
			shareCode = 1;
		}
		String url = ApiUrls.getUrl(activity,
				HttpClient.buildUrl("/api/Articles/Share"));
		JSONObject params = new JSONObject();
		// Any failure while building the params is printed, and the request still goes out with
		// whatever the params hold.
		try {
			// 构造参数
			params.put("shareCode", shareCode + "");
			params.put("fkeyValue", contentId + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Neither listener acts on the outcome, so the report is fire-and-forget.
		Type type = new ShareResultType(this).getType();
		ShareResponseListener listener = new ShareResponseListener(this);
		ShareErrorListener errorListener = new ShareErrorListener(this);
		HttpClient.post(activity, url, params.toString(), type, listener,
				errorListener, null);
	}

}
