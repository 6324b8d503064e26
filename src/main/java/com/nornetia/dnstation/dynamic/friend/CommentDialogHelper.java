/*
 * Drives composing and sending an article reply, a comment reply or a new article. showReplyPopup
 * or showReplyDialog records the mode, ids, list position and callback in fields; submitDynamic,
 * or sendArticle for new articles, then picks a path by mode. With pictures attached,
 * uploadAllPics starts one thread per path, and each finished upload bumps uploadCounter.
 * onPicUploadFinished waits until that count reaches the picture count before posting a JSON body
 * that lists only paths present in uploadedFiles. The mode, picPaths and uploadedFiles fields are
 * shared by every step, and ctx is cast to Activity for UI-thread work and picker launches.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.PicAdapter2;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.dynamic.model.DynamicDraft;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.nornetia.dnstation.widgets.HorizontalListView;
import com.quararex.net.ApiRequest;
import com.quararex.net.MultipartBuilder;
import com.quararex.net.RequestQueueHolder;
import com.quararex.common.emoji.widget.EmojiPanelView;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.RequestSigner;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ScreenUtil;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class CommentDialogHelper {
	public static final String TAG = CommentDialogHelper.class.getName();

	/**
	 * Values held in mode; sendArticle writes the literal 3, which equals MODE_NEW_ARTICLE, and
	 * any other value takes the new-article layout branch in showReplyPopup.
	 */
	public static final int MODE_ARTICLE_REPLY = 1;
	public static final int MODE_COMMENT_REPLY = 2;
	public static final int MODE_NEW_ARTICLE = 3;

	Context ctx;
	private int articleId;
	private int replyId;
	int position;
	private PopupWindow popupWindow;
	DialogFragment replyDialog;
	View dialogView;
	CommentAddedCallback replyCallback;
	/**
	 * Flags kept alongside the reply state; the methods here never read or write them.
	 */
	boolean isSubmitting;
	boolean commentPosted;

	ArticleCallback articleCallback;
	String content;
	private String title;
	private boolean isPublic;
	private String location;
	private int categoryCode;

	public CommentDialogHelper(Context ctx) {
		this.ctx = ctx;
		// Width of one picture cell: a quarter of the screen after a 10 dp margin on each side,
		// e.g. a 1080 px screen at 3x density gives (1080 - 2*30) / 4 = 255 px.
		picSize = (ScreenUtil.getScreenWidth(this.ctx)-2*DisplayUtils.dpToPx(this.ctx, 10.0F))/4;
		// Created once per helper and reused by every submit, both for showLoading and as the
		// dialog handed to HttpClient.post.
		loadingView = new LoadingDialog(this.ctx);
	}

	/**
	 * Fills the same reply fields as showReplyPopup but hands the UI to ReplyDialogFragment; ctx
	 * must be a FragmentActivity or the cast below throws ClassCastException.
	 */
	public void showReplyDialog(int mode, int articleId, int replyId,
			int position, String hints, boolean isReplied,
			CommentAddedCallback callback) {
		this.mode = mode;
		this.articleId = articleId;
		this.replyId = replyId;
		this.position = position;
		this.replyCallback = callback;

		replyDialog = new ReplyDialogFragment(this, mode, isReplied, hints);
		replyDialog.show(((FragmentActivity) ctx).getSupportFragmentManager(),
				"ReplyOpLogic");
	}


	/**
	 * Either window may still be null if it was never shown, hence the separate checks.
	 */
	public void dismissAll() {
		if (popupWindow != null)
			popupWindow.dismiss();
		if (replyDialog != null)
			replyDialog.dismiss();
	}

	EditText contentEdit;
	ImageView emojiActionIcon;
	ImageView addActionIcon;

	TextView okButton;
	LinearLayout mentionPanel;
	View atAction;
	LinearLayout picPanel;
	View addPicAction;
	TextView picCountText;
	/**
	 * Selected local picture paths, in the order they are uploaded and listed in the request body;
	 * every method here changes it in place with clear and addAll.
	 */
	ArrayList<String> picPaths = new ArrayList<String>();
	HorizontalListView picList;
	int picSize;
	PicAdapter2 picAdapter;
	EmojiPanelView emojiPanel;
	EditText inputEdit;

	/**
	 * Inflates a new view on each call and rebinds all view fields to it, so a later call leaves
	 * the earlier popup's widgets unreachable through this helper.
	 */
	public void showReplyPopup(final int mode, int articleId, int replyId,
			final int position, String hints, boolean isReplied,
			CommentAddedCallback callback) {
		this.mode = mode;
		this.articleId = articleId;
		this.replyId = replyId;
		this.position = position;
		this.replyCallback = callback;

		View view = LayoutInflater.from(ctx).inflate(
				R.layout.reply_action_popup_layout, null);
		contentEdit = (EditText) view.findViewById(R.id.reply_content_et);
		okButton = (TextView) view.findViewById(R.id.reply_ok);
		// Starts disabled; onActivityResult enables it once the trimmed text is non-empty or
		// pictures are selected.
		okButton.setEnabled(false);
		mentionPanel = (LinearLayout) view.findViewById(R.id.add_panel_ll);
		addPicAction = view.findViewById(R.id.add_pic_action_rl);
		atAction = view.findViewById(R.id.at_action_rl);
		picPanel = (LinearLayout) view.findViewById(R.id.pic_panel_ll);
		addActionIcon = (ImageView) view.findViewById(R.id.add_action_iv);
		emojiActionIcon = (ImageView) view.findViewById(R.id.emoji_action_iv);
		picCountText = (TextView) view.findViewById(R.id.pic_count_tv);
		picList = (HorizontalListView) view.findViewById(R.id.pic_hlv);

		if (this.mode == MODE_COMMENT_REPLY) {
			addActionIcon.setVisibility(View.GONE);
			emojiActionIcon.setVisibility(View.GONE);

			// A previously replied target is pre-filled as a quote with the cursor after it, e.g.
			// hints "abc" gives "回复@abc: " with the cursor at index 8; otherwise the name only
			// appears as a hint.
			if (isReplied && hints != null && !"".equals(hints)) {
				StringBuffer quote = new StringBuffer();
				quote.append("回复@").append(hints).append(": ");
				contentEdit.setText(quote.toString());
				contentEdit.setSelection(quote.length());
			} else {
				contentEdit.setHint("回复:" + (hints == null ? "" : hints));
			}
		} else if (this.mode == MODE_ARTICLE_REPLY) {
			addActionIcon.setVisibility(View.VISIBLE);
			emojiActionIcon.setVisibility(View.VISIBLE);
		} else {
			addActionIcon.setVisibility(View.GONE);
			emojiActionIcon.setVisibility(View.GONE);
		}

		contentEdit.addTextChangedListener(new InputTextWatcher(this));
		contentEdit.setOnClickListener(new HidePanelsClickListener(this));
		okButton.setOnClickListener(new SubmitClickListener(this));
		addActionIcon.setOnClickListener(new ShowPanelClickListener(this));
		addPicAction.setOnClickListener(new TogglePanelClickListener(this));
		atAction.setOnClickListener(new SelectFriendClickListener(this));

		// The layout params object is changed in place, so the list height becomes one picture
		// cell without another setLayoutParams call.
		LayoutParams lp = picList.getLayoutParams();
		lp.height = picSize;
		picList.setOnItemClickListener(new ImageItemClickListener(this));
		picAdapter = new PicAdapter2(ctx, picPaths);
		picAdapter.setItemSize(picSize);
		picAdapter.setOnDeleteListener(new ImageDeleteListener(this));
		picList.setAdapter(picAdapter);

		emojiPanel = (EmojiPanelView) view.findViewById(R.id.emoji_panel_view);

		emojiPanel.setInputEdit(contentEdit);

		emojiActionIcon.setOnClickListener(new EmojiActionClickListener(this));

		contentEdit.setOnFocusChangeListener(new InputFocusChangeListener(this));

		// The final true makes the popup focusable so the edit text inside it can take keyboard
		// input.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
		// A background drawable is set so that touches outside the window dismiss it, as
		// setOutsideTouchable needs one on older Android releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Keeps the keyboard open and resizes the popup above it instead of covering the input
		// row.
		popupWindow.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Checked only after the popup is built; a non-Activity context throws here before
		// anything is shown.
		if (!(ctx instanceof Activity)) {
			throw new InvalidParameterException("ctx需要是Activity的子类");
		}
		// Showing a window for a finishing Activity would fail to attach it, so the popup is
		// skipped and focus is not requested.
		if (((Activity) ctx).isFinishing() == false) {
			popupWindow.showAtLocation(((Activity) ctx).getWindow()
					.getDecorView(), Gravity.BOTTOM, 0, 0);
			contentEdit.requestFocus();
		}
	}

	/**
	 * Badge of the picture count: three paths show "3", and an empty list hides the badge.
	 */
	final void updatePicCount() {
		if (this.picPaths.size() > 0) {
			picCountText.setVisibility(View.VISIBLE);
			picCountText.setText("" + this.picPaths.size());
		} else {
			picCountText.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true whenever pictures exist, even when this call just hid the panel. With 2
	 * pictures, a shown panel and showPanel false, the panel is hidden; with no pictures it is
	 * always hidden and false is returned.
	 */
	boolean updatePicListVisibility(boolean showPanel) {
		boolean panelShown = false;
		if (this.picPaths.size() > 0) {
			boolean shown = picPanel.isShown();
			if (shown && !showPanel) {
				picPanel.setVisibility(View.GONE);
			} else {
				picPanel.setVisibility(View.VISIBLE);
			}
			panelShown = true;
		} else {
			picPanel.setVisibility(View.GONE);
		}

		return panelShown;
	}

	/**
	 * Opens the multi-image picker with the camera enabled and a limit of 9, pre-selecting the
	 * current paths; request code 100 is matched in onActivityResult.
	 */
	final void openImagePicker() {
		Intent intent = new Intent(ctx, MultiImageSelectorActivity.class);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
		intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
				MultiImageSelectorActivity.MODE_MULTI);
		if (this.picPaths != null && this.picPaths.size() > 0) {
			intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,
					this.picPaths);
		}
		((Activity) ctx).startActivityForResult(intent, 100);
	}

	/**
	 * Results other than RESULT_OK are ignored for both request codes, so a cancelled picker
	 * leaves picPaths unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Request 10 returns a name under "at", which is inserted at the cursor. Request 100
			// matches openImagePicker.
			if (requestCode == 10) {
				if (data != null) {
					String name = data.getStringExtra("at");
					int index = contentEdit.getSelectionStart();
					Editable editable = contentEdit.getText();
					editable.insert(index, name);
				}
				contentEdit.requestFocus();
			} else if (requestCode == 100) {
				// The picker returns the full selection, pre-selected paths included, so the list
				// is replaced rather than appended to.
				picPaths.clear();
				picPaths.addAll(data
						.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
				picAdapter.notifyDataSetChanged();
				updatePicCount();
				updatePicListVisibility(true);

				// Trimming makes whitespace-only text count as empty; the button is enabled when
				// there is text or at least one picture.
				String content = contentEdit.getText().toString().trim();
				if ((content == null || content.equals(""))
						&& this.picPaths.size() == 0) {
					okButton.setEnabled(false);
				} else {
					okButton.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Checks the raw, untrimmed length: article replies need 5 to 9999 characters and comment
	 * replies 5 to 1000, both inclusive, so "abcd" fails and "abcde" passes. Any other mode passes
	 * with no check.
	 */
	final boolean checkContentLength() {
		String content = contentEdit.getText().toString();
		if (mode == MODE_ARTICLE_REPLY) {
			if (content.length() < 5) {
				ToastUtils.showShortToast(this.ctx, this.ctx
						.getString(R.string.invalid_reply_article_content_text_length_label));
				return false;
			} else if (content.length() > 9999) {
				ToastUtils.showShortToast(this.ctx, this.ctx
						.getString(R.string.invalid_reply_article_content_text_length_label));
				return false;
			}
		} else if (mode == MODE_COMMENT_REPLY) {
			if (content.length() < 5) {
				ToastUtils.showShortToast(this.ctx, this.ctx
						.getString(R.string.invalid_comment_reply_content_text_length_label));
				return false;
			} else if (content.length() > 1000) {
				ToastUtils.showShortToast(this.ctx, this.ctx
						.getString(R.string.invalid_comment_reply_content_text_length_label));
				return false;
			}
		}

		return true;
	}

	/**
	 * 检查所选动图尺寸，过大则不能从移动设备上传
	 */
	private boolean checkGifSize() {
		boolean allPass = true;
		StringBuffer sb = new StringBuffer();
		sb.append("动图");
		for (String path : picPaths) {
			if (path != null) {
				// The extension runs from the last dot, e.g. "/dcim/a.GIF" yields ".GIF", which
				// matches case-insensitively.
				String ext = path.substring(path.lastIndexOf("."));
				if (ext.equalsIgnoreCase(".gif")) {
					long fileSize = ImageUtils.getFileSize(path);
					// The limit is 1 MiB, 1048576 bytes; the loop stops at the first oversized
					// GIF, so the message names only that path.
					if (fileSize > 1 * 1024 * 1024) {
						allPass = false;
						sb.append(path).append(",");
						break;
					}
				}
			}
		}
		if (allPass) {
			return true;
		} else {
			sb.append("超过1MB,不能从移动设备上传，您可选择从Web端上传");
			// Type 0 marks the GIF-size message for ShowConfirmDialogRunnable, and nothing is
			// uploaded.
			showUploadMessage(0, sb.toString());
			return false;
		}
	}

	/**
	 * Comment replies are sent with no length or picture check; article replies with pictures go
	 * through the GIF check and uploads, and without pictures through the length check.
	 * New-article mode does nothing here.
	 */
	final void submitDynamic() {
		if (mode == MODE_COMMENT_REPLY) {
			// 回复评论
			submitComment();
		} else if (mode == MODE_ARTICLE_REPLY) {
			// 回复文章
			if (picPaths.size() > 0) {
				if (checkGifSize()) {
					uploadAllPics();
				}
			} else {
				if (checkContentLength()) {
					submitReply();
				}
			}
		}
	}

	/**
	 * Sets new-article mode before anything else, since checkContentLength and onPicUploadFinished
	 * branch on mode. In this mode checkContentLength has no bounds and returns true, so
	 * submitArticle's category check is the only gate; with pictures the upload starts directly.
	 */
	public void sendArticle(ArrayList<String> picPaths, int categoryCode,
			String title, String content, boolean isPublic, String location,
			ArticleCallback callback) {
		this.mode = 3;
		this.picPaths.clear();
		this.picPaths.addAll(picPaths);

		this.categoryCode = categoryCode;
		this.title = title;
		this.content = content;
		this.location = location;
		this.isPublic = isPublic;

		articleCallback = callback;
		if (this.picPaths.size() > 0) {
			uploadAllPics();
		} else {
			if (checkContentLength()) {
				submitArticle();
			}
		}
	}

	/**
	 * Counts finished uploads, successful or not; atomic because the per-picture threads and their
	 * callbacks increment it concurrently.
	 */
	AtomicInteger uploadCounter = new AtomicInteger(0);
	LoadingDialog loadingView = null;

	/**
	 * The counter is reset before any thread starts, and each UploadPicRunnable gets its index
	 * into picPaths. Every index has to be counted once, or onPicUploadFinished never reaches the
	 * picture count.
	 */
	private void uploadAllPics() {
		uploadCounter.set(0);
		if (picPaths.size() > 0) {
			showLoading();
			for (int i = 0; i < picPaths.size(); i++) {
				new Thread(new UploadPicRunnable(this, i)).start();
			}
		}
	}

	/**
	 * Set when restoreDraft loads draft pictures in article-reply mode.
	 */
	private boolean draftRestored;

	/**
	 * Runs after each single upload but acts only once the counter reaches the picture count. A
	 * path counts as uploaded only if uploadedFiles has an entry for it, e.g. 3 pictures with the
	 * second missing gives "您的第2张、图片上传失败…".
	 */
	final void onPicUploadFinished() {
		if (uploadCounter.get() >= picPaths.size()) {
			// Goes through the UI thread because this can be called from an upload thread.
			dismissProgressDialog();
			boolean allSucceeded = true;
			StringBuffer sb = new StringBuffer();
			sb.append("您的");
			for (int i = 0; i < picPaths.size(); i++) {
				ToastUtils.logMessage(TAG,
						"图片 " + i + "上传状态:" + picPaths.get(i));
				if (uploadedFiles.get(picPaths.get(i)) == null) {
					allSucceeded = false;
					sb.append("第").append(i + 1).append("张、");
				}
			}

			// 复位计数器
			uploadCounter.set(0);

			if (!allSucceeded) {
				String message = sb.append("图片上传失败，请点击确认继续上传失败的图片")
						.toString();
				// Type 1 marks the upload-failure message; entries already in uploadedFiles are
				// kept, so only missing paths lack a result.
				showUploadMessage(1, message);
			} else {
				if (mode == MODE_NEW_ARTICLE) {
					submitArticle();
				} else if (mode == MODE_ARTICLE_REPLY) {
					submitReply();
				}
			}
		} else {
			ToastUtils.logMessage(TAG, "图片还未上传完成");
		}
	}

	/**
	 * 以 multipart 方式上传单张图片
	 * 
	 * @param currentCount
	 *            图片顺序
	 */
	void uploadPicture(int currentCount) {
		// An empty list returns without counting, so nothing would complete the batch;
		// uploadAllPics never starts a thread in that case.
		if (picPaths.size() == 0)
			return;

		String currentUrl = picPaths.get(currentCount);
		// A null path is counted as finished but gets no uploadedFiles entry, so
		// onPicUploadFinished reports it as failed.
		if (currentUrl == null) {
			uploadCounter.incrementAndGet();

			onPicUploadFinished();
			return;
		}

		Bitmap bitmap = null;
		String fileNameOnServer = null;
		String ext = currentUrl.substring(currentUrl.lastIndexOf("."));
		AppPrefs prefs = AppPrefs.getInstance(ctx);
		// Server file name is the login user id, "article_img_", the time in whole seconds and the
		// extension, e.g. id "42" at 1234567890123 ms gives "42article_img_1234567890.gif";
		// pictures uploaded within the same second share a name.
		if (ext.equalsIgnoreCase(".gif")) {
			fileNameOnServer = prefs
					.getString(NetworkUtils.loginUserIdKey)
					+ "article_img_"
					+ System.currentTimeMillis()
					/ 1000
					+ ".gif";
		} else if (ext.equalsIgnoreCase(".png")) {
			fileNameOnServer = prefs
					.getString(NetworkUtils.loginUserIdKey)
					+ "article_img_"
					+ System.currentTimeMillis()
					/ 1000
					+ ".png";
		} else {
			fileNameOnServer = prefs
					.getString(NetworkUtils.loginUserIdKey)
					+ "article_img_"
					+ System.currentTimeMillis()
					/ 1000
					+ ".jpg";
		}

		// GIFs are sent as raw bytes so their frames survive; other formats are decoded and scaled
		// to getImageSize(ctx, 1).
		try {
			if (ext.equalsIgnoreCase(".gif") == false)
				bitmap = ImageUtils.decodeBitmap(ctx, currentUrl,
						ImageUrlBuilder.getImageSize(ctx, 1));
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
			uploadCounter.incrementAndGet();

			onPicUploadFinished();
			return;
		}

		if (ext.equalsIgnoreCase(".gif") == false && bitmap == null) {
			ToastUtils.logMessage(TAG, "解码图片为空，上传终止");
			uploadCounter.incrementAndGet();

			onPicUploadFinished();
		} else {
			MultipartBuilder mb = new MultipartBuilder();
			if (ext.equalsIgnoreCase(".gif")) {
				// The raw GIF bytes are read with a 1 MiB limit, matching checkGifSize.
				mb.addFile("file",
						ImageUtils.readBytes(currentUrl, 1 * 1024 * 1024),
						fileNameOnServer);
			} else {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				if (ext.equalsIgnoreCase(".png")) {
					// PNG stays PNG so transparency is kept; any other extension is re-encoded as
					// JPEG at quality 100.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
				}

				mb.addFile("file", byteStream.toByteArray(), fileNameOnServer);

				if (byteStream != null) {
					try {
						byteStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Recycled only after compress has copied the pixels into the byte stream.
			if (bitmap != null)
				bitmap.recycle();
			String url = HttpClient.buildUrl("/api/Articles/FileUploadV2");
			Type type = new FileUploadTypeToken(this).getType();

			RequestQueue queue = RequestQueueHolder.getQueue();
			// The value 1 passed as the method matches Volley's Request.Method.POST.
			ApiRequest<BaseModel<BaseFileOption>> request = new FileUploadRequest(
					this, 1, url, type,
					new FileUploadSuccessCallback(this, currentCount),
					new UploadFailureHandler(this), this.ctx);
			request.setBody(mb);
			// 60 second timeout, zero retries and backoff 1.0, so a failed upload is not resent
			// automatically and only the failure path reports it.
			request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
			queue.add(request);
		}
	}

	/**
	 * 以 Base64 编码方式上传单张图片
	 * 
	 * @param currentCount
	 *            图片顺序
	 */
	private void uploadPictureAsync(int currentCount) {
		// Alternative upload that sends the picture as a Base64 form field through
		// android-async-http to FileUpload. Non-GIF files are declared as image/jpeg with a .jpg
		// name whatever their real format, and are scaled to getImageSize(ctx, 2).
		if (picPaths.size() == 0)
			return;

		String currentUrl = picPaths.get(currentCount);
		if (currentUrl == null) {
			uploadCounter.incrementAndGet();

			onPicUploadFinished();
			return;
		}

		RequestParams params = new RequestParams();
		AppPrefs prefs = AppPrefs.getInstance(ctx);
		String ext = currentUrl.substring(currentUrl.lastIndexOf("."));
		if (ext.equalsIgnoreCase(".gif")) {
			params.put("contentType", "image/gif");
			params.put(
					"fileName",
					prefs.getString(NetworkUtils.loginUserIdKey)
							+ "article_img_"
							+ System.currentTimeMillis()
							/ 1000
							+ ".gif");
		} else {
			params.put("contentType", "image/jpeg");
			params.put(
					"fileName",
					prefs.getString(NetworkUtils.loginUserIdKey)
							+ "article_img_"
							+ System.currentTimeMillis()
							/ 1000
							+ ".jpg");
		}

		ToastUtils.logMessage(TAG, "Need upload currentCount:" + currentCount
				+ ", url:" + currentUrl);
		Bitmap bitmap = null;
		String base64 = null;
		try {
			if (ext.equalsIgnoreCase(".gif")) {
				// 读取gif动画文件，大小1M以内，不采用Bitmap方式
				base64 = ImageUtils.readBase64(currentUrl, 1 * 1024 * 1024);
			} else {
				bitmap = ImageUtils.decodeBitmap(ctx, currentUrl,
						ImageUrlBuilder.getImageSize(ctx, 2));
				base64 = ImageUtils.toBase64(bitmap);
			}
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
			uploadCounter.incrementAndGet();

			onPicUploadFinished();
			return;
		} finally {
			// Runs on the out-of-memory path too, once toBase64 has produced the string or failed.
			if (bitmap != null)
				bitmap.recycle();
		}

		params.put("file", base64);

		String url = HttpClient.buildUrl("/api/Articles/FileUpload");
		AsyncHttpClient client = new AsyncHttpClient();

		// The common parameters are signed and then sent as request headers.
		HashMap<String, String> headers = HttpClient.getCommonParams(ctx);
		RequestSigner.sign(ctx, headers);
		for (String key : headers.keySet()) {
			client.addHeader(key, headers.get(key));
		}

		// Building the form body can run out of memory for large Base64 strings; such a picture is
		// counted as finished so the batch still completes.
		try {
			client.post(url, params, new FileUploadResponseHandler(this,
					currentCount));
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
			ToastUtils.logMessage(TAG, "OutOfMemoryError result:" + currentCount);
			uploadCounter.incrementAndGet();

			onPicUploadFinished();
		}
	}

	class ReplyInfo {
		public int index;
		public boolean selected;
		public String url;
		public String title;
	}

	/**
	 * Upload results keyed by local path; the submit methods look up each entry of picPaths here
	 * and leave out any path without one. Only clearCommentInput empties it, so results survive a
	 * retry.
	 */
	Map<String, BaseFileOption> uploadedFiles = new HashMap<String, BaseFileOption>();
	/**
	 * Quote text that saveDraft strips from the front of a comment-reply draft.
	 */
	StringBuffer quotePrefix = new StringBuffer();
	/**
	 * Set by both show methods and by sendArticle; checks, routing and draft handling all read it.
	 */
	int mode;

	/**
	 * Pictures are listed in picPaths order using their uploaded Url, Width, Height and Size. A
	 * JSON exception is only logged, and the request is still sent with whatever fields were set
	 * before it.
	 */
	public void submitReply() {
		String urlPath = "/api/Articles/ArticleReply";
		String url = ApiUrls.getUrl(ctx, urlPath);
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("ArticleId", articleId);
			jobj.put("Content", content);
			jobj.put("ClientosCode", 1);

			JSONArray jarr = new JSONArray();
			for (int i = 0; i < picPaths.size(); i++) {
				BaseFileOption option = uploadedFiles.get(picPaths.get(i));
				if (option != null) {
					JSONObject jop = new JSONObject();
					jop.put("Url", option.Url);
					jop.put("Width", option.Width);
					jop.put("Height", option.Height);
					jop.put("Size", option.Size);
					jarr.put(jop);
				}
			}
			jobj.put("Pics", jarr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToastUtils.logMessage(TAG, "jobj:" + jobj.toString());
		showLoading();
		Type type = new CommentTypeToken(this).getType();
		HttpClient.post(ctx, HttpClient.buildUrl(url), jobj.toString(),
				type, new CommentSubmitCallback(this), null, loadingView);
	}

	/**
	 * Sends no pictures; the body holds the article id, the replied comment id, the content and a
	 * client code of 1.
	 */
	public void submitComment() {
		String url = ApiUrls.getUrl(ctx, "/api/Articles/Comment");
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("ArticleId", articleId);
			jobj.put("replyId", replyId);
			jobj.put("Content", content);
			jobj.put("ClientosCode", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToastUtils.logMessage(TAG, "jobj:" + jobj.toString());
		showLoading();
		Type type = new ReplyTypeToken(this).getType();
		HttpClient.post(ctx, HttpClient.buildUrl(url), jobj.toString(),
				type, new ReplySubmitCallback(this), null, loadingView);
	}

	/**
	 * A categoryCode of 0 means no section was chosen: the user sees a toast and the method
	 * returns before the loading dialog or any request.
	 */
	private void submitArticle() {
		if (categoryCode == 0) {
			ToastUtils.showShortToast(ctx, "您还未选择版块");
			return;
		}

		String url = ApiUrls.getUrl(ctx, "/api/Articles/Send");
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("Title", title);
			jobj.put("content", content);
			// Public posts send scope 1 and all others 0.
			jobj.put("scope", isPublic ? 1 : 0);
			jobj.put("location", location);
			jobj.put("articleCategoryCode", categoryCode);

			JSONArray jarr = new JSONArray();
			for (int i = 0; i < picPaths.size(); i++) {
				BaseFileOption option = uploadedFiles.get(picPaths.get(i));
				if (option != null) {
					JSONObject jop = new JSONObject();
					jop.put("Url", option.Url);
					jop.put("Width", option.Width);
					jop.put("Height", option.Height);
					jop.put("Size", option.Size);
					jarr.put(jop);
				}
			}
			jobj.put("Pics", jarr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToastUtils.logMessage(TAG, "jobj:" + jobj.toString());
		showLoading();
		Type type = new ArticleTypeToken(this).getType();
		HttpClient.post(ctx, HttpClient.buildUrl(url), jobj.toString(),
				type, new ArticlePublishCallback(this), null, loadingView);
	}
	
	/**
	 * Posted to the UI thread because submit and upload code can run on upload threads.
	 */
	private void showLoading() {
		((Activity) ctx).runOnUiThread(new ShowPublishingRunnable(this));
	}

	final void dismissProgressDialog() {
		((Activity) ctx).runOnUiThread(new DismissDialogRunnable(this));
	}

	private void showUploadMessage(int type, String message) {
		((Activity) ctx).runOnUiThread(new ShowConfirmDialogRunnable(this,
				message, type));
	}

	/**
	 * Draft pictures come back only in article-reply mode and with the panel hidden. Draft text is
	 * appended after whatever is already there, such as a pre-filled quote, and the cursor moves
	 * to the end.
	 */
	final void restoreDraft() {
		DynamicDraft draft = DynamicHistoryStore.loadReplyHistory(ctx);
		if (draft != null) {
			if (mode == MODE_ARTICLE_REPLY && draft.pics != null) {
				picPaths.clear();
				picPaths.addAll(draft.pics);
				picAdapter.notifyDataSetChanged();
				updatePicCount();
				picPanel.setVisibility(View.GONE);
				draftRestored = true;
			}
			String content = draft.content;
			if (content != null && content.length() > 0) {
				contentEdit.append(content);
				int length = contentEdit.getText().length();
				contentEdit.setSelection(length);
			}
		}
	}

	/**
	 * With clear true an empty draft overwrites the stored one. Otherwise a comment reply drops
	 * the quote prefix, e.g. "回复@abc: hello" with that prefix stored becomes "hello"; article
	 * replies also keep the pictures.
	 */
	void saveDraft(boolean clear) {
		DynamicDraft draft = new DynamicDraft();

		if (!clear) {
			String content = contentEdit.getText().toString();
			if (mode == MODE_COMMENT_REPLY && quotePrefix.length() > 0
					&& content.startsWith(quotePrefix.toString())) {
				content = content.substring(quotePrefix.length());
			}

			draft.content = content;
			if (mode == MODE_ARTICLE_REPLY) {
				// The draft holds the picPaths list object itself, not a copy.
				draft.pics = picPaths;
			}
		}

		DynamicHistoryStore.saveReplyHistory(ctx, draft);
	}

	/**
	 * Clearing uploadedFiles as well means the next submission uploads its pictures again instead
	 * of reusing old results.
	 */
	final void clearCommentInput() {
		contentEdit.setText("");
		picPaths.clear();
		uploadedFiles.clear();
		dismissAll();
	}

	/**
	 * Notified when a reply or comment has been posted, with the mode and list position recorded
	 * when the input was shown.
	 */
	public interface CommentAddedCallback {
		void onCommentAdded(int mode, int position, BaseComment comment);
	}

	/**
	 * Notified with the outcome of sendArticle.
	 */
	public interface ArticleCallback {
		void onArticleResult(int articleId, BaseArticle newArticle);
	}
}
