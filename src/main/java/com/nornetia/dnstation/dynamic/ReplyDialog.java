/*
 * Builds two reply inputs, a bottom-anchored AlertDialog and a bottom PopupWindow, and posts the
 * typed reply to the article or dynamic reply endpoint. Each input wires a submit listener that
 * calls sendArticleReply or sendDynamicReply. These show a loading dialog and post JSON through
 * HttpClient, and the matching response listener closes the loading and reply dialogs and calls
 * ReplyCallback. The dialog, popup and loading dialog live in static fields shared with those
 * listeners, so only the last one assigned of each can be closed through them.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.utils.InputMethodUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.lang.reflect.Type;
import java.security.InvalidParameterException;

public class ReplyDialog {

	public static final String TAG = ReplyDialog.class.getName();

	/**
	 * TYPE_ARTICLE and TYPE_DYNAMIC select the endpoint in the submit listeners; any other type
	 * sends nothing.
	 */
	public static final int TYPE_ARTICLE = 1;
	public static final int TYPE_DYNAMIC = 2;

	/** 回复对话框 */
	static AlertDialog dialog = null;
	/** 回复popup */
	static PopupWindow popupWindow;

	/** 弹出一个输入框Dialog */
	public static void showReplyDialog(final Context ctx,
			final int type,
			final int articleId,
			final int replyId,
			final int position,
			String replyTo,
			boolean isReply,
			final ReplyCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View view = inflater.inflate(R.layout.reply_action_layout, null);
		final EditText editText = (EditText) view.findViewById(R.id.reply_content_et);
		// Only a reply to a named user is prefilled. For example, replyTo "Tom" gives "@Tom: "
		// with the cursor at 6, after the space.
		if (isReply && replyTo != null && !"".equals(replyTo)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("@").append(replyTo).append(": ");
			editText.setText(buffer.toString());
			editText.setSelection(buffer.length());
		}
		// 显示键盘
		InputMethodUtils.showKeyboard(ctx, editText);
		Button btn = (Button) view.findViewById(R.id.reply_ok);
		btn.setOnClickListener(new ReplySubmitClickListener(ctx, type, callback, articleId, position, editText,
				replyId));
		builder.setView(view);
		// Stored statically so the response listeners and the submit listener can dismiss this
		// dialog.
		dialog = builder.create();
		dialog.show();
		Window myWindow = dialog.getWindow();
		// Clearing the decor padding and setting MATCH_PARENT width with bottom gravity makes the
		// dialog a full-width strip along the bottom edge; the attributes are changed after
		// show().
		myWindow.getDecorView().setPadding(0, 0, 0, 0);
		// 设置window的高度和宽度
		WindowManager.LayoutParams lp = myWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		myWindow.setAttributes(lp);
		myWindow.setGravity(Gravity.BOTTOM);
		dialog.setOnDismissListener(new ReplyDismissListener(ctx));
	}

	/** 底部弹出popup */
	public static void showReplyPopup(final Context ctx,
			final int type,
			final int articleId,
			final int replyId,
			final int position,
			String replyTo,
			boolean isReply,
			final ReplyCallback callback) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View view = inflater.inflate(R.layout.reply_action_popup_layout, null);
		final EditText editText = (EditText) view.findViewById(R.id.reply_content_et);
		TextView textView = (TextView) view.findViewById(R.id.reply_ok);
		// The send view starts disabled; ReplyTextWatcher receives it to track the text.
		textView.setEnabled(false);
		final LinearLayout pics = (LinearLayout) view.findViewById(R.id.dynamic_pics_ll);
		ImageView fromGallery = (ImageView) view.findViewById(R.id.from_gallery_iv);
		// Dynamic replies hide the gallery button and picture strip. A named reply is prefilled
		// with a reply prefix and @name; otherwise the name goes into the hint, with null giving
		// just the prefix.
		if (type == TYPE_DYNAMIC) {
			fromGallery.setVisibility(View.GONE);
			pics.setVisibility(View.GONE);
			if (isReply && replyTo != null && !"".equals(replyTo)) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("回复@").append(replyTo).append(": ");
				editText.setText(buffer.toString());
				editText.setSelection(buffer.length());
			} else {
				editText.setHint(new StringBuilder().append("回复:").append(replyTo == null ? "" : replyTo).toString());
			}
		} else {
			fromGallery.setVisibility(View.VISIBLE);
		}
		editText.addTextChangedListener(new ReplyTextWatcher(textView));
		textView.setOnClickListener(new PopupSubmitClickListener(ctx, editText, type, callback, articleId, position,
				replyId));
		fromGallery.setOnClickListener(new GalleryToggleClickListener(ctx, editText, pics));
		view.setOnClickListener(new PopupDismissClickListener(ctx, editText));

		// The popup is focusable (last argument true) so the EditText can take keyboard input. It
		// is stored statically for the dismiss and submit listeners.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
		// A background drawable is set so that, together with setOutsideTouchable, touches outside
		// the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 让popup随着键盘变化而变化而进行自适应的布局
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 显示在底部
		if (ctx instanceof Activity) {
			// A finishing activity gets no popup, though popupWindow has already been replaced. A
			// non-Activity context throws instead.
			if (((Activity) ctx).isFinishing()) {
				return;
			}
			popupWindow.showAtLocation(((Activity) ctx).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			editText.requestFocus();
		} else {
			throw new InvalidParameterException("ctx需要是Activity的子类");
		}
	}

	/** 发表文章回复 */
	static void sendArticleReply(final Context ctx,
			final ReplyCallback callback,
			final int type,
			final int articleId,
			final int position,
			String content) {
		// The body has ArticleId, Content and ClientosCode 1, e.g.
		// {"ArticleId":5,"Content":"hi","ClientosCode":1}.
		String url = ApiUrls.getUrl(ctx, "/api/Articles/ArticleReply");
		JsonObject jobj = new JsonObject();
		jobj.addProperty("ArticleId", articleId);
		jobj.addProperty("Content", content);
		jobj.addProperty("ClientosCode", 1);
		ToastUtils.logMessage(TAG, "jobj:" + jobj.toString());
		// A new loading dialog replaces the static one on each send; it is also handed to
		// HttpClient.post.
		progressDialog = new LoadingDialog(ctx);
		progressDialog.show();
		// A TypeToken subclass keeps the generic BaseModel<BaseComment> type for Gson at runtime.
		Type ty = new ArticleReplyTypeToken().getType();
		HttpClient.post(ctx, HttpClient.buildUrl(url), jobj.toString(),
				ty,
				new ArticleReplyListener(ctx, callback, type, position),
				null, progressDialog);
	}

	/**
	 * Shared with ArticleReplyListener and DynamicReplyListener, which dismiss it when the
	 * response arrives.
	 */
	static LoadingDialog progressDialog = null;

	/** 发表圈子回复 */
	static void sendDynamicReply(final Context ctx,
			final ReplyCallback callback,
			final int type,
			final int articleId,
			final int replyId,
			final int position,
			String content) {
		String url = ApiUrls.getUrl(ctx, "/api/Dynamic/Reply");
		JsonObject jobj = new JsonObject();
		jobj.addProperty("ArticleId", articleId);
		// Unlike the article body, the dynamic body also carries replyId, with a lowercase key.
		jobj.addProperty("replyId", replyId);
		jobj.addProperty("Content", content);
		jobj.addProperty("ClientosCode", 1);
		ToastUtils.logMessage(TAG, "jobj:" + jobj.toString());
		progressDialog = new LoadingDialog(ctx);
		progressDialog.show();
		Type ty = new DynamicReplyTypeToken().getType();
		HttpClient.post(ctx, HttpClient.buildUrl(url), jobj.toString(),
				ty,
				new DynamicReplyListener(ctx, callback, type, position),
				null, progressDialog);
	}

	/** 帖子回复回调 */
	public interface ReplyCallback {
		/**
		 * Receives the type and position passed to the show method and the BaseComment from a
		 * successful response, which may be null.
		 */
		void onReplied(int type, int position, BaseComment reply);
	}
}
