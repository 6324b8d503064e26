/*
 * Lets the user write and publish an article with a title, body, board and pictures, or forward an
 * existing article when one arrives in the intent extra "article". onCreate reads the intent
 * extras, builds the views and restores a saved draft for a new post, and the back key writes the
 * draft back through DynamicHistoryStore. Publishing checks the title, then either sends the text
 * at once or first starts a worker for each selected picture. The upload paths count each handled
 * picture in uploadIndex. Once that count reaches the number of selected pictures,
 * onUploadFinished checks uploadedFiles, which is keyed by local path, and either offers a retry
 * or calls sendArticle with the uploaded URLs.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.nornetia.dnstation.dynamic.adapter.PicAdapter2;
import com.nornetia.dnstation.dynamic.friend.DynamicHistoryStore;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.dynamic.model.DynamicDraft;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.nornetia.dnstation.widgets.HorizontalListView;
import com.quararex.common.emoji.widget.EmojiPanelView;
import com.quararex.net.ApiRequest;
import com.quararex.net.MultipartBuilder;
import com.quararex.net.RequestQueueHolder;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.RequestSigner;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.CameraUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.FileUtils;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ScreenUtil;
import com.quararex.dna.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Handles the clicks of the board name, scope, location and toolbar icons itself; title bar
 * buttons, list items and network results go to small helper classes built with this activity.
 */
public class DynamicSendActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request codes for the topic, friend and location pickers started from onClick; the image
	 * selector uses 100 and the camera uses CameraUtils.REQUEST_TAKE_PHOTO.
	 */
	public static final int REQUEST_TOPIC = 13;
	public static final int REQUEST_AT = 14;
	public static final int REQUEST_LOCATION = 15;

	/**
	 * Side of the forward preview image: one fifth of the screen width, e.g. 216 px on a 1080 px
	 * screen.
	 */
	int avatarSize;

	/** 内容输入控件 */
	EditText contentEditText;

	/** 表情面板 */
	EmojiPanelView emojiPanel;

	/** 板块名称显示控件 */
	TextView plateNameView;

	/** 选择的板块类别code */
	int categoryCode;

	/** The boards offered by the picker, from the cached categories. */
	List<BaseArticleCategory> categories;

	private EditText titleEditText;
	private CheckBox commentCheckBox;
	private TextView scopeView;
	private TextView locationView;
	private LinearLayout picsLayout;

	private HorizontalListView picsListView;
	private GridView picsGridView;

	private ImageView forwardAvatarView;
	private FrameLayout forwardAvatarLayout;
	private TextView forwardNicknameView;
	private TextView forwardTitleView;
	private TextView picCountView;

	/** 是否设置只允许朋友查看 */
	private boolean friendsOnly;

	/** 关闭时是否清空草稿 */
	boolean saveOnExit;

	/**
	 * Pictures in display and upload order; entries are local file paths, or http/https URLs,
	 * which the sequential upload loops count as done without sending them.
	 */
	ArrayList<String> selectedPics;

	PicAdapter2 picAdapter;

	/**
	 * Side of one picture thumbnail in pixels, set in initViews.
	 */
	private int thumbnailSize;

	/** 被转发的文章 */
	private BaseArticle forwardArticle;
	/**
	 * Id of the forwarded article, sent as parentId; it stays -1 when no article was passed in.
	 */
	int articleId = -1;

	/**
	 * Upload results keyed by the selectedPics entry they belong to; onUploadFinished and
	 * sendArticle look each picture up by that path, so a picture with no entry counts as not
	 * uploaded.
	 */
	Map<String, BaseFileOption> uploadedFiles;

	/** 已处理的图片上传计数 */
	AtomicInteger uploadIndex = new AtomicInteger(0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_send_layout);
		initTitleBar(false);

		selectedPics = new ArrayList<String>();
		uploadedFiles = new HashMap<String, BaseFileOption>();

		// A forwarded article puts the screen into forward mode: initViews shows the preview and
		// the comment checkbox, and loadDraft and saveDraft return at once.
		forwardArticle = (BaseArticle) getIntent().getSerializableExtra(
				"article");
		if (forwardArticle != null) {
			articleId = forwardArticle.ArticleId;
		}

		// 拿到文章版块编码
		categoryCode = getIntent().getIntExtra("category_code", -1);

		// initViews must run before loadDraft, because loadDraft writes into the edit texts and
		// picAdapter that initViews creates.
		initViews();
		loadDraft();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed picker leaves the screen unchanged.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}

		if (requestCode == REQUEST_TOPIC) {
			if (data != null) {
				String topic = data.getStringExtra("topic");
				// The result goes in at the cursor rather than at the end; a topic is wrapped as
				// #topic#, so the topic news becomes #news#.
				int start = contentEditText.getSelectionStart();
				contentEditText.getText().insert(start, "#" + topic + "#");
			}
		} else if (requestCode == REQUEST_AT) {
			if (data != null) {
				String at = data.getStringExtra("at");

				int start = contentEditText.getSelectionStart();
				contentEditText.getText().insert(start, at);
			}
		} else if (requestCode == REQUEST_LOCATION) {
			if (data != null) {
				String place = data.getStringExtra("place");
				locationView.setText(place);
			}
		}

		if (requestCode == 100) {
			// The selector was opened with the current list as default_list, so its result
			// replaces the list instead of adding to it; updatePicGrid resizes the grid before the
			// adapter redraws.
			selectedPics.clear();
			selectedPics.addAll(data
					.getStringArrayListExtra("select_result"));
			updatePicGrid();
			picAdapter.notifyDataSetChanged();
			updatePicCount();
			updatePicsVisibility(true);
		}
		// The camera wrote its photo to the path takePhoto was given.
		if (requestCode == CameraUtils.REQUEST_TAKE_PHOTO && CameraUtils.photoPath != null && new File(CameraUtils.photoPath).isFile()) {
			// The photo is appended only when a file exists at that path.
			selectedPics.add(CameraUtils.photoPath);
			updatePicGrid();
			picAdapter.notifyDataSetChanged();
			updatePicCount();
			updatePicsVisibility(true);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With saveOnExit true this stores an empty draft in place of the current text;
			// otherwise the title, body, board and pictures are kept for next time.
			saveDraft(saveOnExit);
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 加载上次保存的草稿
	 * */
	private void loadDraft() {
		// The draft belongs to new posts; a forward keeps its own text.
		if (forwardArticle != null)
			return;
		// Restores the last saved body and picture list; the title is applied only when it is
		// non-empty, with the cursor placed at its end.
		DynamicDraft draft = DynamicHistoryStore.loadArticleHistory(activity);
		if (draft != null) {
			String title = draft.title;
			if (title != null && title.length() > 0) {
				titleEditText.setText(draft.title);
				titleEditText.setSelection(title.length());
			}

			contentEditText.setText(draft.content);

			// A saved picture list replaces the current one and the picture strip is shown.
			if (draft.pics != null) {
				selectedPics.clear();
				selectedPics.addAll(draft.pics);
				picAdapter.notifyDataSetChanged();

				updatePicCount();

				updatePicsVisibility(true);
			}
		}
	}

	private void saveDraft(boolean onlyClear) {
		if (forwardArticle != null)
			return;
		// With onlyClear set the draft carries no fields, so saving it overwrites whatever draft
		// was stored before.
		DynamicDraft draft = new DynamicDraft();
		if (!onlyClear) {
			String title = titleEditText.getText().toString();
			String content = contentEditText.getText().toString();

			draft.categoryCode = categoryCode;
			draft.title = title;
			draft.content = content;
			draft.pics = selectedPics;
		}

		DynamicHistoryStore.saveArticleHistory(activity, draft);
	}

	/**
	 * These static entry points let the helper classes in this package reach the private saveDraft
	 * and uploadPic.
	 */
	static void removeDraft(DynamicSendActivity activity, boolean onlyClear) {
		activity.saveDraft(onlyClear);
	}

	static void uploadPendingImage(DynamicSendActivity activity, int index) {
		activity.uploadPic(index);
	}

	class Draft {
		public String categoryCode;
		public String title;
		public boolean content;
		public int pics;
	}

	/**
	 * The badge shows the picture count, e.g. 3, and is hidden at zero.
	 */
	final void updatePicCount() {
		if (selectedPics.size() > 0) {
			picCountView.setVisibility(View.VISIBLE);
			picCountView.setText("" + selectedPics.size());
		} else {
			picCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns whether any pictures are selected. If pictures exist and expand is false, the strip
	 * toggles, so a shown strip hides and a hidden one shows. With expand true it is shown, and
	 * with no pictures it is hidden. onClick uses the return value, so the camera and gallery
	 * icons open their pickers only while the list is empty.
	 */
	private boolean updatePicsVisibility(boolean expand) {
		boolean isSelected = false;
		int visibility = View.VISIBLE;
		if (selectedPics.size() > 0) {
			if (!picsLayout.isShown() || expand)
				visibility = View.VISIBLE;
			else
				visibility = View.GONE;
			isSelected = true;
		} else {
			visibility = View.GONE;
		}
		picsLayout.setVisibility(visibility);

		return isSelected;
	}

	void showPlateDialog(int inThread) {
		ArrayList<String> items = new ArrayList<String>();
		// Boards come from the cache stored under BASE_ARTICLE_CATEGORY; a missing or empty cache
		// starts a forced reload instead of showing an empty picker.
		BaseArticleCategoryList cached = BaseArticleCategoryList.getArticleCategoryList(activity, "BASE_ARTICLE_CATEGORY");
		if (cached == null || cached.Categories == null || cached.Categories.isEmpty()) {
			// ArticleCategoryListCallback caches the boards and opens the picker again.
			loadArticleCategories(true);
			return;
		}
		// items is filled in the same order as categories, so a position in the picker is also a
		// position in categories.
		categories = cached.Categories;
		for (BaseArticleCategory category : categories)
			items.add(category.CategoryName);

		com.b.a.a.f actionSheetDialog = new com.b.a.a.f(this);
		actionSheetDialog.a("请选择发帖版块").a(items)
				.a(new CategoryItemSelectListener(this, items, actionSheetDialog))
				.show();
	}

	final void openImageSelector() {
		// Opens the selector with the camera tile, at most nine pictures and the current selection
		// preselected; its result arrives in onActivityResult under request code 100.
		Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
		// whether show camera
		intent.putExtra("show_camera", true);
		// max select image amount
		intent.putExtra("max_select_count", 9);
		// select mode
		intent.putExtra("select_count_mode", 1);
		// default select images (support array list)
		if (selectedPics != null && selectedPics.size() > 0) {
			intent.putExtra("default_list", selectedPics);
		}
		startActivityForResult(intent, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plate_name_tv:
			showPlateDialog(0);
			break;
		case R.id.dynamic_scope_tv:
			// The flag flips on each tap and is later sent as scope 1 for friends only, 0 for
			// public.
			friendsOnly = !friendsOnly;
			updateScopeText();
			break;
		case R.id.dynamic_location_tv:
			// The current location text goes to the picker as place, and the chosen place comes
			// back through REQUEST_LOCATION into locationView.
			String place = locationView.getText().toString();
			Intent i = new Intent(activity, LocationListActivity.class);
			i.putExtra("place", place);
			activity.startActivityForResult(i, REQUEST_LOCATION);
			break;
		case R.id.from_camera_iv:
			// If pictures are already selected, the tap only toggles the strip; otherwise the
			// camera starts, writing to a freshly generated .jpg name in the image directory.
			if (!updatePicsVisibility(false)) {
				if (selectedPics.size() >= 9) {
					ToastUtils.showShortToast(
							activity,
							String.format(
									activity.getString(R.string.dynamic_max_pic_limit_label),
									9));
				} else {
					String storeDir = FileUtils.getImageDir();
					String imgPath = storeDir + File.separator
							+ FileUtils.generateFileName() + ".jpg";
					CameraUtils.takePhoto(activity, imgPath);
				}
			}
			break;
		case R.id.from_gallery_iv:

			// The emoji panel is hidden before the picture strip or the selector appears.
			emojiPanel.hidePanel();

			if (!updatePicsVisibility(false)) {
				openImageSelector();
			}
			break;
		case R.id.from_at_iv:
			Intent st = new Intent(activity, FriendListActivity.class);
			// The friend list's choice comes back through REQUEST_AT as the at extra and is
			// inserted at the cursor as it is.
			st.putExtra("select_mode", true);
			st.putExtra("from", 1);
			activity.startActivityForResult(st, REQUEST_AT);

			break;
		case R.id.from_topic_iv:
			Intent t = new Intent(activity, TopicListActivity.class);
			t.putExtra("get_topic", true);
			activity.startActivityForResult(t, REQUEST_TOPIC);

			break;
		case R.id.from_face_iv:
			// Hiding the picture strip keeps it from showing together with the emoji panel.
			picsLayout.setVisibility(View.GONE);
			emojiPanel.togglePanel();
			break;
		}
	}

	private void initViews() {
		avatarSize = ScreenUtil.getScreenWidth(activity) / 5;
		// 标题栏
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			if (forwardArticle == null)
				titleView.setText(activity
						.getString(R.string.dn_send_theme_article_label));
			else
				titleView.setText(activity
						.getString(R.string.dn_send_theme_article_label));
		}

		// The right-hand title bar text works as the send button, with its clicks going to
		// SendClickListener.
		if (rightTextView != null) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(activity
					.getString(R.string.dn_send_article_label));
			rightTextView.setOnClickListener(new SendClickListener(this));
		}

		if (closeButton != null) {
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setOnClickListener(new CloseClickListener(this));
		}

		plateNameView = (TextView) findViewById(R.id.plate_name_tv);
		plateNameView.setOnClickListener(this);

		titleEditText = (EditText) findViewById(R.id.title_et);
		contentEditText = (EditText) findViewById(R.id.content_et);

		commentCheckBox = (CheckBox) findViewById(R.id.comment_when_forward_action_btn);

		scopeView = (TextView) findViewById(R.id.dynamic_scope_tv);
		scopeView.setVisibility(View.GONE);
		updateScopeText();
		scopeView.setOnClickListener(this);

		locationView = (TextView) findViewById(R.id.dynamic_location_tv);
		locationView.setVisibility(View.GONE);
		locationView.setOnClickListener(this);

		// 转发模式
		if (forwardArticle == null) {
			findViewById(R.id.from_gallery_iv).setVisibility(View.VISIBLE);

			findViewById(R.id.from_camera_iv).setOnClickListener(this);
			findViewById(R.id.from_gallery_iv).setOnClickListener(this);
			findViewById(R.id.dynamic_forward_ll).setVisibility(View.GONE);

			commentCheckBox.setVisibility(View.GONE);
		} else {
			findViewById(R.id.from_gallery_iv).setVisibility(View.INVISIBLE);

			// 原创用户信息
			if (forwardArticle.OriginalArticleId != 0) {
				contentEditText.append("//@"
						+ forwardArticle.UserInfo.UserName + ":"
						+ forwardArticle.Title);
				contentEditText.setSelection(0);
			}

			commentCheckBox.setVisibility(View.VISIBLE);

			findViewById(R.id.dynamic_forward_ll).setVisibility(View.VISIBLE);

			forwardAvatarLayout = (FrameLayout) findViewById(R.id.forward_avatar_fl);
			forwardAvatarView = (ImageView) findViewById(R.id.forward_avatar_iv);
			forwardNicknameView = (TextView) findViewById(R.id.forward_nickname_tv);
			forwardTitleView = (TextView) findViewById(R.id.forward_title_tv);

			// The preview title reads @name:title, or only the title when the article has no user
			// info.
			StringBuffer sb = new StringBuffer();
			if (forwardArticle.UserInfo != null)
				sb.append("@").append(forwardArticle.UserInfo.UserName)
						.append(":");
			sb.append(forwardArticle.Title);
			forwardTitleView.setText(sb.toString());

			// Without pictures the preview shows the author's head image; otherwise it shows the
			// article's first picture. Both branches set the frame to avatarSize square and only
			// the image width to avatarSize.
			if (forwardArticle.Pics == null || forwardArticle.Pics.size() <= 0) {
				forwardAvatarLayout.setVisibility(View.VISIBLE);
				forwardAvatarLayout.getLayoutParams().width = avatarSize;
				forwardAvatarLayout.getLayoutParams().height = avatarSize;
				forwardAvatarView.setVisibility(View.VISIBLE);
				forwardAvatarView.getLayoutParams().width = avatarSize;
				if (forwardArticle.UserInfo != null)
				ImageLoader.getInstance()
						.displayImage(
								ImageUrlBuilder.build(activity,
										forwardArticle.UserInfo.HeadImage, 4),
								forwardAvatarView,
								ImageOptions.getDefaultOptions(),
								new DynamicImageFitListener(this));
			} else {
				forwardAvatarLayout.setVisibility(View.VISIBLE);
				forwardAvatarLayout.getLayoutParams().width = avatarSize;
				forwardAvatarLayout.getLayoutParams().height = avatarSize;
				forwardAvatarView.setVisibility(View.VISIBLE);
				forwardAvatarView.getLayoutParams().width = avatarSize;

				BaseFileOption pic = forwardArticle.Pics.get(0);
				ImageLoader.getInstance().displayImage(
						ImageUrlBuilder.build(activity, pic.Url, 1),
						forwardAvatarView, ImageOptions.getDefaultOptions(),
						new DynamicImageSizeListener(this));
			}
		}

		picCountView = (TextView) findViewById(R.id.pic_count_tv);
		picsLayout = (LinearLayout) findViewById(R.id.dynamic_pics_ll2);
		picsListView = (HorizontalListView) findViewById(R.id.dynamic_pics_hlv);
		picsGridView = (GridView) findViewById(R.id.dynamic_pics_gv);

		findViewById(R.id.from_at_iv).setOnClickListener(this);
		findViewById(R.id.from_topic_iv).setOnClickListener(this);

		// Four thumbnails fit across the screen after a 10 dp margin on each side, e.g. (1080 - 2
		// * 30) / 4 = 255 px at a density of 3.
		thumbnailSize = (ScreenUtil.getScreenWidth(activity) - DisplayUtils
				.dpToPx(activity, 10.0F) * 2) / 4;
		// The horizontal list is one thumbnail high; taps on a picture and deletes go to the
		// helper listeners.
		picsListView.getLayoutParams().height = thumbnailSize;
		picsListView.setOnItemClickListener(new PicGridItemClickListener(this));
		picAdapter = new PicAdapter2(activity, selectedPics);
		picAdapter.setItemSize(thumbnailSize);
		picAdapter.setOnDeleteListener(new PicRemoveCallback(this));
		picsListView.setAdapter(picAdapter);

		// 表情面板
		emojiPanel = (EmojiPanelView) findViewById(R.id.emoji_panel_view);
		// The emoji panel inserts into the body field only, not the title.
		emojiPanel.bindEditText(contentEditText);

		findViewById(R.id.from_face_iv).setOnClickListener(this);

		titleEditText.setOnFocusChangeListener(new EditFocusListener(this));
		titleEditText.setOnClickListener(new ToolbarClickListener(this));

		contentEditText
				.setOnFocusChangeListener(new DynamicSendFocusListener(this));
	}

	/**
	 * Lays the grid out as one row with one more column than there are pictures, e.g. 3 pictures
	 * at 255 px give a grid 1020 px wide with 4 columns and 5 px gaps.
	 */
	private void updatePicGrid() {
		int count = selectedPics.size();
		int width = thumbnailSize * (count + 1);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, thumbnailSize);
		picsGridView.setLayoutParams(layoutParams);
		picsGridView.setColumnWidth(thumbnailSize);
		picsGridView.setHorizontalSpacing(5);
		picsGridView.setStretchMode(GridView.NO_STRETCH);
		picsGridView.setNumColumns(count + 1);
	}

	private void updateScopeText() {
		if (friendsOnly) {
			scopeView.setText(activity
					.getString(R.string.scope_friend_label));
		} else {
			scopeView.setText(activity
					.getString(R.string.scope_public_label));
		}
	}

	/**
	 * 校验文章正文的字数是否在允许范围内
	 */
	final boolean validateContent() {
		// Accepts a body of 5 to 9999 characters, so a 4-character body fails; too short and too
		// long show the same toast.
		String content = contentEditText.getText().toString();
		if (content.length() < 5) {
			ToastUtils.showShortToast(
					activity,
					activity.getString(R.string.invalid_content_text_length_label));
			return false;
		} else if (content.length() > 9999) {
			ToastUtils.showShortToast(
					activity,
					activity.getString(R.string.invalid_content_text_length_label));
			return false;
		} else {
			return true;
		}
	}

	private boolean checkGifSizes() {
		// Reports only the first GIF larger than 1024 * 1024 bytes. The tip is the prefix, then
		// that path with a trailing comma, then the rest of the message, shown with tip type 0.
		StringBuffer sb = new StringBuffer();
		sb.append("动图");
		boolean sizeOk = true;
		for (String path : selectedPics) {
			if (path != null
					&& path.substring(path.lastIndexOf(".")).equalsIgnoreCase(
							".gif")
					&& ImageUtils.getFileSize(path) > 1024 * 1024) {
				sizeOk = false;
				sb.append(path).append(",");
				break;
			}
		}

		if (sizeOk) {
			return true;
		} else {
			showTip(
					0,
					sb.append("超过1MB,不能从移动设备上传，您可选择从Web端上传").toString());
			return false;
		}
	}

	/**
	 * 上传图片，并完成文章的发布
	 */
	final void publish() {
		// The title must be 1 to 30 characters. With pictures, the body length is not checked here
		// and the GIF size check and picture uploads come first; without pictures, the body is
		// checked and sent directly.
		String title = titleEditText.getText().toString();
		if (title.length() < 1) {
			ToastUtils.showShortToast(
					activity,
					activity.getString(R.string.invalid_title_text_length_label));
		} else if (title.length() > 30) {
			ToastUtils.showShortToast(
					activity,
					activity.getString(R.string.invalid_title_text_length_label));
		} else if (selectedPics.size() > 0) {
			// 有图的情况，校验图片的大小
			if (checkGifSizes()) {
				uploadAllImages();
			}
		} else if (validateContent()) {
			// 没有图的情况
			sendArticle();
		}
	}

	private void uploadAllImages() {
		// The counter is reset before any worker starts, and each picture gets its own thread with
		// its index; these may run at once, so the shared count is an AtomicInteger.
		uploadIndex.set(0);

		if (selectedPics.size() > 0) {
			showLoading();
			for (int i = 0; i < selectedPics.size(); i++) {
				new Thread(new PendingFileCheckRunner(this, i)).start();
			}
		}
	}

	private void compressPic(int currentCount) {
		if (selectedPics.size() == 0) {
			return;
		}
		String url = selectedPics.get(currentCount);
		// A null entry, an OutOfMemoryError or a file that decodes to null counts the picture as
		// handled and calls onUploadFinished, so the count can still reach the list size.
		if (url == null) {
			uploadIndex.incrementAndGet();

			onUploadFinished();
			return;
		}
		String fileName;
		String suffix = url.substring(url.lastIndexOf("."));
		if (suffix.equalsIgnoreCase(".gif")) {
			fileName = prefs.getString(NetworkUtils.loginUserIdKey)
					+ "article_img_"
					+ System.currentTimeMillis() / 1000
					+ ".gif";
		} else {
			fileName = prefs.getString(NetworkUtils.loginUserIdKey) + "article_img_"
					+ System.currentTimeMillis() / 1000 + ".jpg";
		}

		Bitmap bitmap = null;
		try {
			// 对于gif图片需要进行大小检查
			if (suffix.equalsIgnoreCase(".gif")) {
				bitmap = ImageUtils.decodeBitmap(activity, url, 1024 * 1024);
			} else {
				bitmap = ImageUtils.decodeBitmap(activity, url, ImageUrlBuilder.getImageSize(activity, 1));
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();

			uploadIndex.incrementAndGet();

			onUploadFinished();
			return;
		}

		if (bitmap == null) {
			ToastUtils.logMessage(TAG, "解码图片为空，上传终止");
			uploadIndex.incrementAndGet();

			onUploadFinished();
			return;
		}

		MultipartBuilder b = new MultipartBuilder();

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

		b.addFile("file", stream.toByteArray(), fileName);

		if (bitmap != null)
			bitmap.recycle();
	}

	private void uploadPic(int currentCount) {
		if (selectedPics.size() == 0) {
			return;
		}
		String url = selectedPics.get(currentCount);
		// Each failure path increments the count before calling onUploadFinished; without it the
		// count would stay below the list size and onUploadFinished would never dismiss the
		// loading dialog or finish.
		if (url == null) {
			uploadIndex.incrementAndGet();

			onUploadFinished();
			return;
		}

		// The name joins the login user id, article_img_, the time in whole seconds and the
		// extension, e.g. user 42 at 5000 ms gets 42article_img_5.png. Any suffix other than .gif
		// and .png is named and encoded as JPEG.
		String suffix = url.substring(url.lastIndexOf("."));
		String fileName = null;
		if (suffix.equalsIgnoreCase(".gif")) {
			fileName = prefs.getString(NetworkUtils.loginUserIdKey)
					+ "article_img_"
					+ System.currentTimeMillis() / 1000
					+ ".gif";
		} else if (suffix.equalsIgnoreCase(".png")) {
			fileName = prefs.getString(NetworkUtils.loginUserIdKey) + "article_img_"
					+ System.currentTimeMillis() / 1000 + ".png";
		} else {
			fileName = prefs.getString(NetworkUtils.loginUserIdKey) + "article_img_"
					+ System.currentTimeMillis() / 1000 + ".jpg";
		}

		Bitmap bitmap = null;

		try {
			// GIFs are not decoded; their file bytes are read directly below with a limit argument
			// of 1024 * 1024, so the file goes up as it is stored.
			if (!suffix.equalsIgnoreCase(".gif")) {
				bitmap = ImageUtils.decodeBitmap(activity, url, ImageUrlBuilder.getImageSize(activity, 1));
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();

			uploadIndex.incrementAndGet();

			onUploadFinished();
			return;
		}

		if (!suffix.equalsIgnoreCase(".gif") && bitmap == null) {
			ToastUtils.logMessage(TAG, "解码图片为空，上传终止");
			uploadIndex.incrementAndGet();

			onUploadFinished();
			return;
		}

		MultipartBuilder builder = new MultipartBuilder();

		if (suffix.equalsIgnoreCase(".gif")) {
			builder.addFile("file",
					ImageUtils.readBytes(url, 1024 * 1024), fileName);
		} else {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			if (suffix.equalsIgnoreCase(".png")) {
				// Other pictures are decoded against ImageUrlBuilder's size for 1 and re-encoded
				// at quality 100, with PNG staying PNG and everything else becoming JPEG.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			}
			builder.addFile("file", stream.toByteArray(), fileName);

			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The bitmap is recycled once its bytes are in the builder, since nothing later reads it.
		if (bitmap != null)
			bitmap.recycle();

		// The multipart body is posted to FileUploadV2 (method 1 is POST in Volley) through the
		// shared queue. A 60 second timeout with zero retries means a slow upload fails once and
		// goes to UploadErrorListener rather than being sent again.
		String postUrl = HttpClient.buildUrl("/api/Articles/FileUploadV2");
		Type type = new FileOptionTypeToken(this).getType();
		RequestQueue queue =
				RequestQueueHolder.getQueue();
		ApiRequest<BaseModel<BaseFileOption>> request = new AuthenticatedFileRequest(this, 1,
				postUrl, type, new FileUploadCallback(this,
						currentCount), new UploadErrorListener(this),
				activity);
		request.setBody(builder);
		request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));

		queue.add(request);
	}

	/**
	 * 循环进行图片上传
	 */
	final void uploadNextImage() {
		// Handles only the picture at the current count, so the count must advance between calls
		// or the same picture is sent again. Once the count reaches the list size it hands over to
		// onUploadFinished.
		if (selectedPics.size() == 0) {
			return;
		}
		int currentCount = uploadIndex.get();
		if (currentCount >= selectedPics.size()) {
			onUploadFinished();
		} else {
			String url = selectedPics.get(currentCount);
			// 不是远程url采取上传
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				new Thread(new ImageUploadTask(this, currentCount, url))
						.start();
			} else {
				// 远程图片无需上传
				uploadIndex.incrementAndGet();

				onUploadFinished();
			}
		}
	}

	/**
	 * 老版本文件上传接口，使用Base64字符串作为文件内容进行上传
	 */
	private void uploadPicForm(int currentCount) {
		// GIFs are read straight to Base64 with a 1024 * 1024 limit; other pictures are decoded
		// and encoded, and finally recycles the bitmap whether or not encoding succeeded.
		if (selectedPics.size() == 0) {
			return;
		}
		String url = selectedPics.get(currentCount);
		if (url == null) {
			uploadIndex.incrementAndGet();

			onUploadFinished();
			return;
		}

		RequestParams entity = new RequestParams();
		AppPrefs prefs = AppPrefs.getInstance(activity);
		String suffix = url.substring(url.lastIndexOf("."));
		if (suffix.equalsIgnoreCase(".gif")) {
			entity.put("contentType", "image/gif");
			entity.put("fileName", prefs.getString(NetworkUtils.loginUserIdKey)
					+ "article_img_" + System.currentTimeMillis() / 1000 + ".gif");
		} else {
			entity.put("contentType", "image/jpeg");
			entity.put("fileName", prefs.getString(NetworkUtils.loginUserIdKey)
					+ "article_img_" + System.currentTimeMillis() / 1000 + ".jpg");
		}
		ToastUtils.logMessage(TAG, "Need upload currentCount:" + currentCount
				+ ", url:" + url);
		Bitmap bitmap = null;
		String fileBase64 = null;
		try {
			if (suffix.equalsIgnoreCase(".gif")) {
				// 对于gif图片需要进行大小检查
				fileBase64 = ImageUtils.readBase64(url, 1024 * 1024);
			} else {
				bitmap = ImageUtils.decodeBitmap(activity, url, ImageUrlBuilder.getImageSize(activity, 1));
				fileBase64 = ImageUtils.toBase64(bitmap);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();

			uploadIndex.incrementAndGet();
			onUploadFinished();
			return;
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}

		ToastUtils.logMessage(TAG, "file base64:" + fileBase64);
		entity.put("file", fileBase64);

		String postUrl = HttpClient.buildUrl("/api/Articles/FileUpload");
		AsyncHttpClient client = new AsyncHttpClient();
		// The common API parameters are signed and then sent as HTTP headers, not as form fields.
		HashMap<String, String> apiParams = HttpClient.getCommonParams(activity);
		RequestSigner.sign(activity, apiParams);
		for (String key : apiParams.keySet())
			client.addHeader(key, apiParams.get(key));

		try {
			// An OutOfMemoryError while posting is counted like a failed picture, so the batch can
			// still finish.
			client.post(postUrl, entity, new FileUploadResponseHandler(
					this, currentCount));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			ToastUtils.logMessage(TAG, "OutOfMemoryError result:"
					+ currentCount);
			uploadIndex.incrementAndGet();

			onUploadFinished();
		}
	}

	/**
	 * 上传下一张文章图片
	 */
	final void uploadNextImageJson() {
		// Works like uploadNextImage, but it decodes and encodes the picture on the calling thread
		// and sends it as JSON with a Base64 body. Every picture is labelled image/jpeg with a
		// dynamic_img_ name, GIFs included, because each is first decoded to a bitmap.
		if (selectedPics.size() == 0) {
			return;
		}
		int currentCount = uploadIndex.get();
		if (currentCount >= selectedPics.size()) {
			onUploadFinished();
		} else {
			String uri = selectedPics.get(currentCount);
			// 不是远程url采取上传
			if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
				String url = ApiUrls.getUrl(activity,
						HttpClient.buildUrl("/api/Articles/FileUpload"));
				// 老版本文件上传接口，使用Base64字符串作为文件内容进行上传
				ToastUtils.logMessage(TAG, "Need upload currentCount:"
						+ currentCount + ", url:" + uri);
				Bitmap bitmap = null;
				String fileBase64 = null;
				try {
					bitmap = ImageUtils.decodeBitmap(activity, uri, ImageUrlBuilder.getImageSize(activity, 1));
					fileBase64 = ImageUtils.toBase64(bitmap);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();

					uploadIndex.incrementAndGet();

					onUploadFinished();
					return;
				} finally {
					if (bitmap != null) {
						bitmap.recycle();
					}
				}

				JSONObject json = new JSONObject();
				try {
					json.put("contentType", "image/jpeg");
					json.put("fileName", AppPrefs.getInstance(activity).getString(NetworkUtils.loginUserIdKey)
							+ "dynamic_img_"
							+ System.currentTimeMillis() / 1000 + ".jpg");
					json.put("file", fileBase64);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Type type = new DynamicFileOptionTypeToken(this).getType();
				HttpClient.post(activity, url,
						json.toString(),
						type, new FileUploadCallbackWithUi(this,
								currentCount), new UploadFailureListener(
								this), requestTag);
			} else { // 远程图片无需上传
				uploadIndex.incrementAndGet();
				onUploadFinished();
			}
		}
	}

	/**
	 * Does the same JSON upload for a given index, but without the remote URL check or the empty
	 * list guard, so the index must point at a local picture within the list.
	 */
	private void uploadPicJson(int currentCount) {
		String url = ApiUrls.getUrl(activity, HttpClient.buildUrl("/api/Articles/FileUpload"));

		String fileUri = selectedPics.get(currentCount);
		// 老版本文件上传接口，使用Base64字符串作为文件内容进行上传
		ToastUtils.logMessage(TAG, "Need upload url:" + fileUri);
		Bitmap bitmap = null;
		String fileBase64 = null;
		try {
			bitmap = ImageUtils.decodeBitmap(activity, fileUri, ImageUrlBuilder.getImageSize(activity, 1));
			fileBase64 = ImageUtils.toBase64(bitmap);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();

			uploadIndex.incrementAndGet();
			onUploadFinished();
			return;
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}

		JSONObject json = new JSONObject();
		try {
			json.put("contentType", "image/jpeg");
			json.put("fileName", AppPrefs.getInstance(activity).getString(NetworkUtils.loginUserIdKey)
					+ "dynamic_img_" + System.currentTimeMillis()
					/ 1000 + ".jpg");
			json.put("file", fileBase64);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Type type = new DynamicFileOptionTypeTokenB(this).getType();
			HttpClient.post(activity, url, json.toString(), type,
					new FileUploadCallbackSimple(this, currentCount),
					new UploadFailureListenerB(this), requestTag);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();

			uploadIndex.incrementAndGet();
			onUploadFinished();
		}
	}

	final void onUploadFinished() {
		// Called after each counted picture, but it acts only on the last one; until uploadIndex
		// reaches the list size it just logs.
		if (uploadIndex.get() >= selectedPics.size()) {
			dismissLoading();

			StringBuffer sb = new StringBuffer();
			sb.append("");
			boolean hasNoUploaded = false;
			// Lists each picture that has no entry in uploadedFiles by its 1-based position, e.g.
			// with the second of three missing, the tip begins 第2张、.
			for (int i = 0; i < selectedPics.size(); i++) {
				String uploadedUrl = null;
				BaseFileOption uploadedFile = uploadedFiles.get(selectedPics
						.get(i));
				if (uploadedFile != null)
					uploadedUrl = uploadedFile.Url;
				else {
					hasNoUploaded = true;
					sb.append("第").append(i + 1).append("张、");
				}

				ToastUtils.logMessage(TAG, "图片 " + (i + 1) + "上传状态:"
						+ (uploadedUrl != null) + " " + uploadedUrl);
			}

			// The counter is reset before either branch, so the next upload round counts from
			// zero.
			uploadIndex.set(0);
			if (hasNoUploaded) {
				showTip(1, sb
						.append("图片上传失败，请点击确定继续上传失败的图片").toString());
			} else {
				sendArticle();
			}
		} else {
			ToastUtils.logMessage(TAG, "图片还未上传完成");
		}
	}

	/**
	 * 发送文章信息到文章发表接口
	 */
	private void sendArticle() {
		String url = ApiUrls.getUrl(activity, "/api/Articles/Send");
		JSONObject json = new JSONObject();
		try {
			json.put("Title", titleEditText.getText().toString());
			json.put("content", contentEditText.getText().toString());
			json.put("scope", (friendsOnly ? 1 : 0));

			String location = locationView.getText().toString();
			// The location is sent only when it is real text; an empty view or either placeholder
			// label (the prompt or the never-show label) is sent as an empty string.
			if (!"".equals(location)
					&& !activity
							.getString(R.string.dn_location_label)
							.equals(location)
					&& !activity
							.getString(R.string.dn_never_show_location_label)
							.equals(location))
				json.put("location", location);
			else
				json.put("location", "");

			// Starts as the intent's category_code, or -1 when the intent had none.
			json.put("articleCategoryCode", categoryCode);

			JSONArray jsonArray = new JSONArray();
			// Pictures go in selection order, each with its server URL, width, height and size;
			// pictures without an upload result are left out.
			for (int i = 0; i < selectedPics.size(); i++) {
				String filePath = selectedPics.get(i);
				BaseFileOption file = uploadedFiles.get(filePath);
				if (file != null) {
					JSONObject jbo = new JSONObject();
					jbo.put("Url", file.Url);
					jbo.put("Width", file.Width);
					jbo.put("Height", file.Height);
					jbo.put("Size", file.Size);
					jsonArray.put(jbo);
				}
			}
			json.put("Pics", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ToastUtils.logMessage(TAG, "jobj:" + json.toString());
		showLoading();

		Type type = new ArticleTypeToken3(this).getType();
		HttpClient.post(activity, HttpClient.buildUrl(url),
				json.toString(), type, new ArticlePublishCallback(
						this), null, requestTag);
	}

	/**
	 * Sends the body text as Title, the forwarded article's id as parentId and the comment
	 * checkbox as isReply; no board, location or pictures are sent.
	 */
	final void forwardDynamic() {
		String url = ApiUrls.getUrl(activity, "/api/Dynamic/Forward");
		JSONObject json = new JSONObject();
		try {
			json.put("Title", contentEditText.getText().toString());
			json.put("scope", (friendsOnly ? 1 : 0));

			json.put("parentId", articleId);
			json.put("isReply", commentCheckBox.isChecked());
		} catch (Exception e) {
			e.printStackTrace();
		}

		ToastUtils.logMessage(TAG, "jobj:" + json.toString());
		showLoading();

		Type type = new ArticleTypeTokenB(this).getType();
		HttpClient.post(activity, HttpClient.buildUrl(url), json.toString(), type,
				new ArticlePublishCallbackB(this), null, requestTag);
	}

	/** Shows how many pictures have been counted so far. */
	final void updateUploadProgress() {
		// Reads e.g. 3/9 once three of nine pictures are counted, and does nothing while no
		// loading dialog exists.
		if (loadingDialog != null)
			loadingDialog.setMessage(uploadIndex.get() + "/" + selectedPics.size());
	}

	/**
	 * Both post to the UI thread, so they can be called from the upload worker threads.
	 */
	private void showLoading() {
		activity.runOnUiThread(new ShowProgressRunner(this));
	}

	final void dismissLoading() {
		activity.runOnUiThread(new DismissProgressRunner(this));
	}

	/**
	 * The dialog is skipped once the activity is finishing; type is 0 for the GIF size tip and 1
	 * for the upload retry tip.
	 */
	private void showTip(int type, String tip) {
		if (activity != null && !activity.isFinishing())
			activity.runOnUiThread(new ConfirmDialogRunner(this, tip, type));
	}

	public void loadArticleCategories(boolean loadAll) {
		// Categories are fetched when loadAll is set or a day has passed since the stored update
		// time, e.g. a stored 1000 ms allows the next automatic fetch from 86401000 ms on.
		long lastUpdate = prefs
				.getLong("LAST_UPDATE_BASE_ARTICLE_CATEGORY_KEY");
		lastUpdate += (24 * 60 * 60 * 1000); // 加一天的缓存时间

		if (loadAll || System.currentTimeMillis() >= lastUpdate) {
			BaseArticleCategoryList.getArticleCategoryList(activity,
					"BASE_ARTICLE_CATEGORY");
			String url = ApiUrls.getUrl(activity,
					"/api/Articles/ArticleCategories")
					+ "?Version=0";

			// ArticleCategoryListCallback receives the parsed list; no error listener or tag is
			// passed.
			Type type = new ArticleCategoryListToken(this).getType();
			HttpClient.get(activity, url, null, type,
					new ArticleCategoryListCallback(this), null, null);

		}
	}
}
