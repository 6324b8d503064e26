/*
 * Lets a signed-in user compose an article with a category, title, body text and pictures, then
 * publish it. Picture paths come from a share intent at start, the image selector (request 100) or
 * the camera, and are kept in selectedPics, which the thumbnail adapter reads directly. Submitting
 * checks the category, the title length and GIF sizes, then either posts text only after a length
 * check, or starts one upload thread per picture. Each finished upload bumps the shared atomic
 * counter and calls onUploadFinished, which posts the article only after the counter reaches the
 * list size. sendArticle reads each upload result back from uploadedFiles by local path.
 * Categories come from a cached list or, failing that, a network request.
 */
package com.nornetia.dnstation.publish;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.nornetia.dnstation.dynamic.FriendListActivity;
import com.nornetia.dnstation.dynamic.LocationListActivity;
import com.nornetia.dnstation.dynamic.TopicListActivity;
import com.nornetia.dnstation.dynamic.adapter.PicAdapter2;
import com.nornetia.dnstation.dynamic.friend.DynamicHistoryStore;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.dynamic.model.DynamicDraft;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.nornetia.dnstation.widgets.HorizontalListView;
import com.quararex.common.emoji.widget.EmojiPanelView;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.net.ApiRequest;
import com.quararex.net.MultipartBuilder;
import com.quararex.net.RequestQueueHolder;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

/**
 * 发帖页Activity
 *
 */
public class ArticleSendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 请求话题的requestcode
     */
    public static final int REQUEST_TOPIC = 13;
    /**
     * @我的朋友
     */
    public static final int REQUEST_AT = 14;
    /**
     * 请求地址
     */
    public static final int REQUEST_LOCATION = 15;
    /**
     * 标题
     */
    private EditText titleEdit;
    /**
     * 选择贴图列表
     */
    private LinearLayout picsLayout;
    /**
     * 正文内容
     */
    EditText contentEdit;

    boolean pendingSend;
    /**
     * 贴图信息列表
     */
    Map<String, BaseFileOption> uploadedFiles;
    /**
     * 贴图规格列表
     */
    private HorizontalListView picsListView;
    private GridView picsGrid;
    /**
     * 贴图适配器
     */
    PicAdapter2 picAdapter;
    /**
     * 已选贴图列表
     */
    ArrayList<String> selectedPics;
    /**
     * 已选贴图数
     */
    private TextView picCountView;
    /**
     * 可见范围
     */
    private TextView scopeView;
    /**
     * 地址内容
     */
    private TextView locationView;
    /**
     * 是否仅朋友可见
     */
    private boolean scopeFriendsOnly;
    /**
     * 分享过来的文字部分
     */
    private String sharedText;

    /**
     * Paths received from a share at start; entries inside the app's data directory are removed
     * before they are appended to selectedPics.
     */
    private ArrayList<String> sharedPicUrls;

    /**
     * 每一个缩略图的尺寸
     */
    private int thumbSize;
    /**
     * 每个列表Item的规格宽度
     */
    private int itemWidth;
    /**
     * 表情面板
     */
    EmojiPanelView emojiPanel;

    // ---------------------版块信息---------------------------//
    /**
     * 版块分类
     */
    List<BaseArticleCategory> categories = new ArrayList<BaseArticleCategory>();
    /**
     * 选择的版块名
     */
    TextView plateNameView;
    /**
     * 版块编号
     */
    private int categoryCode;

    /**
     * Counts pictures whose upload attempt has ended, including ones skipped for a null path,
     * decode failure or out-of-memory; onUploadFinished compares it with selectedPics.size(), and
     * it is atomic because each picture's thread can increment it.
     */
    AtomicInteger uploadCounter = new AtomicInteger(0);//上传计数器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_send_sharesdk_layout);
        initTitleBar(false);

        selectedPics = new ArrayList<String>();
        uploadedFiles = new HashMap<String, BaseFileOption>();

        // -1 means no category; submitArticle overwrites it only when the label text matches a
        // loaded category name.
        categoryCode = getIntent().getIntExtra("category_code", -1);
        initViews();
        // Fills the category list without showing the picker; the picker appears only from a later
        // tap.
        loadCategories(false);
        // The app's own share action carries the title and picture paths in custom extras; any
        // other launch is read as a standard send intent through EXTRA_TEXT and EXTRA_STREAM.
        if ("com.nornetia.dnstation.SHARESDK".equals(getIntent().getAction())) {
            sharedText = getIntent().getStringExtra("dnapp_title");
            sharedPicUrls = getIntent().getStringArrayListExtra("dnapp_picurls");
            if (sharedPicUrls != null) {
                // Walks backwards so removing index i does not shift the entries still to be
                // checked.
                for (int i = sharedPicUrls.size() - 1; i >= 0; i--) {
                    if (isInAppDataDir(activity, sharedPicUrls.get(i))) {
                        sharedPicUrls.remove(i);
                    }
                }
            }
            if (sharedText != null && !"".equals(sharedText.trim())) {
                titleEdit.setText(sharedText);
                titleEdit.setSelection(sharedText.length());
            }

            // The thumbnail strip is refreshed and shown only if at least one shared picture
            // survives the filtering.
            if (sharedPicUrls != null && sharedPicUrls.size() > 0) {
                selectedPics.addAll(sharedPicUrls);
                updatePicsGridLayout();
                picAdapter.notifyDataSetChanged();
                updatePicCount();
                updatePicsVisibility(true);
            }
        } else {
            sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            if (sharedText != null && !"".equals(sharedText.trim())) {
                titleEdit.setText(sharedText);
                titleEdit.setSelection(sharedText.length());
            }

            sharedPicUrls = getSharedImagePaths(activity);
            if (sharedPicUrls != null && sharedPicUrls.size() > 0) {
                selectedPics.addAll(sharedPicUrls);
                updatePicsGridLayout();
                picAdapter.notifyDataSetChanged();
                updatePicCount();
                updatePicsVisibility(true);
            }
        }

        // The login screen is started on top of this one; the compose screen is not closed here.
        if (!NetworkUtils.isLoggedIn(activity)) {
            NetworkUtils.startLoginActivity(activity, null);
        }
    }

    /**
     * Collects local file paths from an ACTION_SEND or ACTION_SEND_MULTIPLE intent whose type
     * starts with "image/". Any other action gives an empty list. URIs whose path contains
     * "external/images/media" are resolved through the MediaStore DATA column. Other URIs go
     * through sharedPath. Files inside this app's data directory are left out.
     */
    public static ArrayList<String> getSharedImagePaths(Activity activity) {
        ArrayList<String> res = new ArrayList<String>();
        Intent intent = activity.getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action)) {

            String type = intent.getType();
            if (type.startsWith("image/")) {
                Uri picUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (picUri != null) {
                    ToastUtils.showShortToast(appContext, picUri.getPath());
                    if (!picUri.getPath().contains("external/images/media")) {
                        String path = sharedPath(activity, picUri);
                        if (path != null && !isInAppDataDir(activity, path)) {
                            res.add(path);
                        }
                    } else {
                        // MediaStore URIs are resolved to a file path through the DATA column;
                        // managedQuery ties the cursor to this activity and only the first row is
                        // read.
                        Cursor cursor = activity.managedQuery(picUri, new String[]{MediaStore.Images.Media.DATA}, null,
                                null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();

                        String path = cursor.getString(columnIndex);
                        if (!isInAppDataDir(activity, path)) {
                            res.add(path);
                        }
                    }
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            String type = intent.getType();
            if (type.startsWith("image/")) {
                // The multiple-send branch applies the same per-URI rules as the single-send
                // branch to each URI in order.
                ArrayList<Parcelable> mImagesDataPathList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (mImagesDataPathList != null) {
                    for (int i = 0; i < mImagesDataPathList.size(); i++) {
                        ToastUtils.showShortToast(appContext, ((Uri) mImagesDataPathList.get(i)).getPath());
                        if (!((Uri) mImagesDataPathList.get(i)).getPath().contains("external/images/media")) {
                            String path = sharedPath(activity, (Uri) mImagesDataPathList.get(i));
                            if (path != null && !isInAppDataDir(activity, path)) {
                                res.add(path);
                            }
                        } else {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = activity.managedQuery((Uri) mImagesDataPathList.get(i), proj, null, null, null);
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String path = cursor.getString(columnIndex);
                            if (!isInAppDataDir(activity, path)) {
                                res.add(path);
                            }
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * A file link gives its path. A content link of another provider is copied into the picture
     * folder, since the upload reads pictures from files; null when it cannot be read.
     */
    private static String sharedPath(Activity activity, Uri uri) {
        // Non-content schemes, such as file, yield the URI path as is, with no copy.
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String type = activity.getContentResolver().getType(uri);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // The copy's suffix comes from the MIME subtype: "image/png" gives ".png" because
            // substring(6) drops "image/"; a null or non-image type falls back to ".jpg".
            File copy = File.createTempFile("shared_", type != null && type.startsWith("image/")
                    ? "." + type.substring(6) : ".jpg", new File(FileUtils.getImageDir()));
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns 0 or -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return copy.getPath();
        } catch (Exception e) {
            // Any failure opening, creating or copying gives null, and callers skip a null path.
            return null;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so a path that only reaches the data
     * directory indirectly is still matched.
     */
    private static boolean isInAppDataDir(Activity activity, String path) {
        if (path == null) {
            return false;
        }
        try {
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator keeps a sibling such as "<dataDir>x" from matching; the data
            // directory itself also counts as inside.
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized is treated as inside, so callers drop it.
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TOPIC) {
                // 如果从话题列表返回
                if (data != null) {
                    String topic = data.getStringExtra("topic");
                    int index = contentEdit.getSelectionStart();
                    // The topic is wrapped in hash signs at the cursor, e.g. "travel" becomes
                    // "#travel#".
                    contentEdit.getText().insert(index, "#" + topic + "#");
                }
            } else if (requestCode == REQUEST_AT) {
                // 从我的朋友列表选择，进行@
                if (data != null) {
                    String at = data.getStringExtra("at");
                    int index = contentEdit.getSelectionStart();
                    contentEdit.getText().insert(index, at);
                }
            } else if (requestCode == REQUEST_LOCATION) {
                if (data != null) {
                    String place = data.getStringExtra("place");
                    locationView.setText(place);
                }
            }

            // 100 is the request code openImageSelector uses; the result replaces the whole list
            // because the previous selection was passed in as the default list.
            if (requestCode == 100) {
                // 图片选择
                selectedPics.clear();
                selectedPics.addAll(data.getStringArrayListExtra("select_result"));
                updatePicsGridLayout();
                picAdapter.notifyDataSetChanged();
                updatePicCount();
                updatePicsVisibility(true);
            }
            // The camera wrote its photo to the path takePhoto was given.
            if (requestCode == CameraUtils.REQUEST_TAKE_PHOTO && CameraUtils.photoPath != null && new File(CameraUtils.photoPath).isFile()) {
                // A camera photo is appended to the current selection rather than replacing it.
                selectedPics.add(CameraUtils.photoPath);
                updatePicsGridLayout();
                picAdapter.notifyDataSetChanged();
                updatePicCount();
                updatePicsVisibility(true);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 从草稿加载数据
     */
    private void loadDraft() {
        DynamicDraft draft = DynamicHistoryStore.loadArticleHistory(activity);
        if (draft != null) {
            if (draft.title != null && draft.title.length() > 0) {
                titleEdit.setText(draft.title);
                titleEdit.setSelection(draft.title.length());
            }
            // The body is always overwritten from the draft, while the title is set only when the
            // draft has a non-empty one.
            contentEdit.setText(draft.content);
            if (draft.pics != null) {
                selectedPics.clear();
                selectedPics.addAll(draft.pics);

                picAdapter.notifyDataSetChanged();

                updatePicCount();
                updatePicsVisibility(true);
            }
        }
    }

    /**
     * 保存草稿
     *
     * @param clear 清空
     */
    private void saveDraft(boolean clear) {
        // With clear set, an empty draft is saved, which overwrites any stored text and pictures.
        DynamicDraft draft = new DynamicDraft();
        if (!clear) {
            String title = titleEdit.getText().toString();
            String content = contentEdit.getText().toString();

            draft.categoryCode = categoryCode;
            draft.title = title;
            draft.content = content;
            // The draft refers to the same list object, so later changes to selectedPics are
            // visible through it until it is saved.
            draft.pics = this.selectedPics;
        }
        DynamicHistoryStore.saveArticleHistory(activity, draft);
    }

    /**
     * 更新图片计数标签
     */
    final void updatePicCount() {
        if (selectedPics.size() > 0) {
            picCountView.setVisibility(View.VISIBLE);
            // The count is shown as text, e.g. three pictures display "3".
            picCountView.setText("" + selectedPics.size());
        } else {
            picCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新图片列表视图显示。当已选择的图片个数为0时，隐藏该视图。
     *
     * @param reverse 若为假且视图当前已显示，则隐藏该视图；否则显示该视图
     * @return 已选择的图片个数大于0时返回真
     */
    private boolean updatePicsVisibility(boolean reverse) {
        // With reverse false the strip toggles between shown and hidden; with true it is always
        // shown when pictures exist. The return value lets camera and gallery taps act only when
        // the list is empty.
        boolean r = false;
        if (selectedPics.size() > 0) {
            if (picsLayout.isShown() && !reverse) {
                picsLayout.setVisibility(View.GONE);
            } else {
                picsLayout.setVisibility(View.VISIBLE);
            }
            r = true;
        } else {
            picsLayout.setVisibility(View.GONE);
        }
        return r;
    }

    /**
     * 显示版块分类请求Dialog
     */
    final void showCategoryPicker() {
        // Names are added in the same order as categories, so the position picked later indexes
        // this list directly.
        ArrayList<String> categoryNames = new ArrayList<String>();
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                categoryNames.add(categories.get(i).CategoryName);
            }
        }
        // The names list and the object built here are both passed to CategoryPickListener, which
        // writes the picked name into plateNameView and dismisses it.
        com.b.a.a.f actionSheetDialog = new com.b.a.a.f(ArticleSendActivity.this);
        actionSheetDialog.a("请选择发帖版块")
                .a(categoryNames).a(new CategoryPickListener(ArticleSendActivity.this, categoryNames, actionSheetDialog)).show();
    }

    /**
     * 打开图片选择器
     */
    final void openImageSelector() {
        // 打开选择器
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 9);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if (selectedPics != null && selectedPics.size() > 0) {
            // The current selection is passed as the default list, so the returned list already
            // contains it.
            intent.putExtra("default_list", selectedPics);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plate_name_tv:
                // 选择版块
                loadCategories(true);
                break;
            case R.id.dynamic_scope_tv:
                // 切换可见范围
                scopeFriendsOnly = !scopeFriendsOnly;
                updateScopeText();
                break;
            case R.id.dynamic_location_tv:
                // 点击地点，请求地址列表
                String place = locationView.getText().toString();
                Intent local = new Intent(activity, LocationListActivity.class);
                // The current location text is passed so the location list can start from it.
                local.putExtra("place", place);
                activity.startActivityForResult(local, REQUEST_LOCATION);
                break;
            case R.id.from_camera_iv:
                // When pictures are already selected the tap only toggles the thumbnail strip; the
                // camera opens only when the list is empty, and the photo path is a fresh file
                // name in the image directory.
                if (!updatePicsVisibility(false)) {
                    if (selectedPics.size() >= 9) {
                        ToastUtils.showShortToast(activity,
                                String.format(activity.getString(R.string.dynamic_max_pic_limit_label),
                                        9));
                    } else {
                        CameraUtils.takePhoto(activity, FileUtils.getImageDir() + File.separator
                                + FileUtils.generateFileName() + ".jpg");
                    }
                }
                break;
            case R.id.from_gallery_iv:
                // The emoji panel is hidden first, so it and the image selector are not both open.
                emojiPanel.hidePanel();
                if (!updatePicsVisibility(false)) {
                    openImageSelector();
                }
                break;
            case R.id.from_at_iv:
                // 我的朋友列表
                Intent atIntent = new Intent(activity, FriendListActivity.class);
                atIntent.putExtra("select_mode", true);
                atIntent.putExtra("from", 1);
                activity.startActivityForResult(atIntent, REQUEST_AT);
                break;
            case R.id.from_topic_iv:
                Intent intent = new Intent(activity, TopicListActivity.class);
                intent.putExtra("get_topic", true);
                activity.startActivityForResult(intent, REQUEST_TOPIC);
                break;
            case R.id.from_face_iv:
                // The picture strip is hidden so the emoji panel takes its place.
                picsLayout.setVisibility(View.GONE);
                emojiPanel.showPanel();
                break;

            default:
                break;
        }

    }

    private void initViews() {

        itemWidth = ScreenUtil.getScreenWidth(activity) / 5;

        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(activity.getString(R.string.dn_send_theme_article_label));
        }
        if (rightTextView != null) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(activity.getString(R.string.dn_send_article_label));
            // The right title button starts publishing through PublishClickListener.
            rightTextView.setOnClickListener(new PublishClickListener(this));
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new CloseClickListener(this));
        }
        /* 版块名 */
        plateNameView = (TextView) findViewById(R.id.plate_name_tv);
        plateNameView.setOnClickListener(this);

        titleEdit = (EditText) findViewById(R.id.title_et);
        contentEdit = (EditText) findViewById(R.id.content_et);
        commentCheck = (CheckBox) findViewById(R.id.comment_when_forward_action_btn);

        // 可见范围视图
        scopeView = (TextView) findViewById(R.id.dynamic_scope_tv);
        // Scope and location stay hidden; sendArticle still sends their current values, scope 0
        // and the default location text unless changed.
        scopeView.setVisibility(View.GONE);
        updateScopeText();
        scopeView.setOnClickListener(this);

        // 位置视图
        locationView = (TextView) findViewById(R.id.dynamic_location_tv);
        locationView.setVisibility(View.GONE);
        locationView.setOnClickListener(this);

        // 相册/相机按钮
        findViewById(R.id.from_gallery_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.from_camera_iv).setOnClickListener(this);
        findViewById(R.id.from_gallery_iv).setOnClickListener(this);
        commentCheck.setVisibility(View.GONE);

        // 图片列表标签视图
        picCountView = (TextView) findViewById(R.id.pic_count_tv);
        picsLayout = (LinearLayout) findViewById(R.id.dynamic_pics_ll2);
        picsListView = (HorizontalListView) findViewById(R.id.dynamic_pics_hlv);
        picsGrid = (GridView) findViewById(R.id.dynamic_pics_gv);
        findViewById(R.id.from_at_iv).setOnClickListener(this);
        findViewById(R.id.from_topic_iv).setOnClickListener(this);
        // 缩略图的尺寸
        thumbSize = (ScreenUtil.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 10.0F) * 2)
                / 4;
        // 修改HorizontalListView的高度。
        ViewGroup.LayoutParams params = picsListView.getLayoutParams();
        // The height is changed on the view's existing layout params object, so it takes effect at
        // the next layout.
        params.height = thumbSize;
        picsListView.setOnItemClickListener(new ImageItemClickListener(this));
        // The adapter holds the same selectedPics list, so every change to the list appears after
        // notifyDataSetChanged.
        picAdapter = new PicAdapter2(activity, selectedPics);
        picAdapter.setItemSize(thumbSize);
        picAdapter.setOnDeleteListener(new ImageDeleteListener(this));
        picsListView.setAdapter(picAdapter);

        emojiPanel = (EmojiPanelView) findViewById(R.id.emoji_panel_view);
        // Emoji chosen in the panel go into the body text field.
        emojiPanel.bindEditText(contentEdit);

        findViewById(R.id.from_face_iv).setOnClickListener(this);

        titleEdit.setOnFocusChangeListener(new ToolbarFocusListener(this));
        titleEdit.setOnClickListener(new ToolbarClickListener(this));
        contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
    }

    /**
     * 动态更新图片网格视图的布局.
     */
    private void updatePicsGridLayout() {
        int selectedCount = this.selectedPics.size();
        // One column more than the picture count: with 3 pictures and 255 px thumbnails the grid
        // is 1020 px wide with 4 columns.
        int size = thumbSize * (selectedCount + 1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, thumbSize);
        picsGrid.setLayoutParams(params);
        picsGrid.setColumnWidth(thumbSize);
        picsGrid.setHorizontalSpacing(5);
        picsGrid.setStretchMode(GridView.NO_STRETCH);
        picsGrid.setNumColumns(selectedCount + 1);
    }

    /**
     * 更新可见范围显示内容
     */
    private void updateScopeText() {
        if (scopeFriendsOnly) {
            scopeView.setText(activity.getString(R.string.scope_friend_label));
        } else {
            scopeView.setText(activity.getString(R.string.scope_public_label));
        }
    }

    /**
     * 检查文本长度，最小为5，最大为9999
     *
     * @return 有效返回真
     */
    private boolean checkContentLength() {
        boolean r = false;
        String text = contentEdit.getText().toString();
        // Valid bodies are 5 to 9999 characters inclusive; both bounds show the same message.
        if (text.length() < 5) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.invalid_content_text_length_label));
        } else if (text.length() > 9999) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.invalid_content_text_length_label));
        } else {
            r = true;
        }
        return r;
    }

    /**
     * 检查动图大小
     *
     * @return 若动图大小都不大于1M，则返回真。否则返回假
     */
    private boolean checkGifSizes() {
        StringBuffer extra = new StringBuffer();
        extra.append("动图");
        boolean r = true;
        for (String s : selectedPics) {
            if (s != null) {
                // The extension starts at the last dot; with no dot, Math.max keeps the whole
                // string, which cannot equal ".gif".
                String ext = s.substring(Math.max(0, s.lastIndexOf(".")));
                if (ext.equalsIgnoreCase(".gif")) {
                    // The limit is 1,048,576 bytes; the loop stops at the first oversize GIF, so
                    // the message names only that path.
                    if (ImageUtils.getFileSize(s) > 1024 * 1024) {
                        extra.append(s).append(",");
                        r = false;
                        break;
                    }
                }
            }
        }

        if (r) {
            // 表示动图都不大于1M
            return true;
        } else {
            // 存在大图
            showErrorToast(0, extra.append("超过1MB,不能从移动设备上传，您可选择从Web端上传").toString());
            return false;
        }
    }

    /**
     * 发帖.
     */
    final void submitArticle() {
        // 检查版块
        String name = plateNameView.getText().toString();
        if (name == null || "".equals(name.trim())) {
            ToastUtils.showShortToast(activity, "您还未选择版块");
            return;
        }
        // Maps the displayed name back to its code; with no match categoryCode keeps its earlier
        // value from the intent or a previous submit.
        for (int i = 0; i < categories.size(); i++) {
            if (name.equals(categories.get(i).CategoryName)) {
                categoryCode = categories.get(i).CategoryCode;
                break;
            }
        }
        if (categoryCode == -1) {
            ToastUtils.showShortToast(activity, "您还未选择版块");
        } else {
            // 检查标题
            String title = titleEdit.getText().toString();
            // Titles must be 1 to 30 characters.
            if (title.length() < 1) {
                ToastUtils.showShortToast(activity, activity.getString(R.string.invalid_title_text_length_label));
                return;
            } else if (title.length() > 30) {
                ToastUtils.showShortToast(activity, activity.getString(R.string.invalid_title_text_length_label));
                return;
            }
            // 检查有效性
            if (selectedPics.size() > 0) {
                if (checkGifSizes()) {
                    // 之后开始循环发送所有图片
                    uploadPics();
                }
            } else {
                if (checkContentLength()) {
                    sendArticle();
                }
            }
        }
    }

    /**
     * 上传所有图片
     */
    private void uploadPics() {
        // Reset so counts from a previous attempt do not make onUploadFinished act early.
        uploadCounter.set(0);//清零
        if (selectedPics.size() > 0) {
            showProgress();
            for (int i = 0; i < selectedPics.size(); i++) {
                // Each picture uploads on its own thread with its index; threads finish in any
                // order, so only the last counted call to onUploadFinished goes on.
                Thread thread = new Thread(new UploadImageRunnable(this, i));
                thread.start();
            }
        }
    }

    /**
     * 上传指定图片
     *
     * @param position 图片在已选列表中的序号
     */
    void uploadPic(final int position) {
        if (selectedPics.size() == 0)
            return;
        String newName;
        Bitmap bitmap = null;

        // A null entry counts as done with no upload, so onUploadFinished reports it as failed.
        String orignalName = selectedPics.get(position);
        if (orignalName == null) {
            uploadCounter.incrementAndGet();
            this.onUploadFinished();
            return;
        } else {
            String ext = orignalName.substring(Math.max(0, orignalName.lastIndexOf(".")));
            if (ext.equalsIgnoreCase(".gif")) {
                // The upload name is the user id, "article_img_", the time in seconds and the
                // extension, e.g. user 42 at time t gives "42article_img_t.gif".
                newName = prefs.getString(NetworkUtils.loginUserIdKey) + "article_img_"
                        + System.currentTimeMillis() / 1000 + ".gif";
            } else if (ext.equalsIgnoreCase(".png")) {
                newName = prefs.getString(NetworkUtils.loginUserIdKey) + "article_img_"
                        + System.currentTimeMillis() / 1000 + ".png";
            } else {
                newName = prefs.getString(NetworkUtils.loginUserIdKey) + "article_img_"
                        + System.currentTimeMillis() / 1000 + ".jpg";
            }

            try {
                if (!ext.equalsIgnoreCase(".gif")) {
                    // Non-GIF pictures are decoded at the size ImageUrlBuilder gives; a GIF is
                    // sent as raw file bytes, so its frames are not re-encoded.
                    bitmap = ImageUtils.decodeBitmap(activity, orignalName, ImageUrlBuilder.getImageSize(activity, 1));
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                uploadCounter.incrementAndGet();
                this.onUploadFinished();
                return;
            }

            if (!ext.equalsIgnoreCase(".gif") && bitmap == null) {
                ToastUtils.logMessage(TAG, "解码图片为空，上传终止");
                uploadCounter.incrementAndGet();
                this.onUploadFinished();
                return;
            }
        }

        MultipartBuilder multipart = new MultipartBuilder();
        if (orignalName.substring(Math.max(0, orignalName.lastIndexOf("."))).equalsIgnoreCase(".gif")) {
            // The read is capped at 1 MB, the same limit checkGifSizes enforces.
            multipart.addFile("file", ImageUtils.readBytes(orignalName, 1024 * 1024L), newName);
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (orignalName.substring(Math.max(0, orignalName.lastIndexOf("."))).equalsIgnoreCase(".png")) {
                // PNG stays PNG; every other non-GIF picture is re-encoded as JPEG, both at
                // quality 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            multipart.addFile("file", baos.toByteArray(), newName);
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The bitmap is recycled only after its bytes have been written to the multipart body.
        if (bitmap != null) {
            bitmap.recycle();
        }

        String api = "/api/Articles/FileUploadV2";

        String url = HttpClient.buildUrl(api);
        Type t = new BaseFileOptionTypeToken(this).getType();
        RequestQueue rq = RequestQueueHolder.getQueue();
        ApiRequest<BaseModel<BaseFileOption>> request = new UploadFileRequest(this, 1, url, t,
                new UploadFileListener(this, position), new UploadErrorListener(this), activity);
        request.setBody(multipart);
        // One attempt with a 60-second timeout and no retries, so a failed upload is not resent
        // automatically.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        rq.add(request);
    }

    final void onUploadFinished() {
        // Acts only once every picture is counted: with 3 pictures, the first two calls only log
        // and the third checks the results.
        if (uploadCounter.get() >= selectedPics.size()) {
            hideProgress();
            boolean uploadSuccess = true;
            BaseFileOption data;
            StringBuffer extra = new StringBuffer();
            extra.append("");
            for (int i = 0; i < selectedPics.size(); i++) {
                // A picture counts as uploaded only if its local path has an entry in
                // uploadedFiles; failures are listed by 1-based position, e.g. "第2张、".
                data = uploadedFiles.get(selectedPics.get(i));
                String url = null;
                if (data != null) {
                    url = data.Url;
                } else {
                    uploadSuccess = false;
                    extra.append("第").append(i + 1).append("张、");
                }
                ToastUtils.logMessage(TAG, "图片 " + (i + 1) + "上传状态:" + (url != null) + " " + url);
            }
            // The counter is reset before reporting, so a retry starts from zero.
            uploadCounter.set(0);
            if (!uploadSuccess) {
                // Action 1 is passed to ShowExitDialogRunnable with the list of failed positions;
                // checkGifSizes passes 0.
                showErrorToast(1, extra.append("图片上传失败，请点击确定继续上传失败的图片").toString());
            } else {
                sendArticle();
            }
        } else {
            ToastUtils.logMessage(TAG, "图片还未上传完成");
        }
    }

    private void sendArticle() {
        String api = "/api/Articles/Send";
        String url = ApiUrls.getUrl(activity, api);

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("Title", titleEdit.getText().toString());
            jobj.put("content", contentEdit.getText().toString());

            // Scope is 1 for friends only and 0 for public.
            int i = scopeFriendsOnly ? 1 : 0;
            jobj.put("scope", i);

            String location = locationView.getText().toString();
            // An empty location or either placeholder label is sent as an empty string.
            if (!"".equals(location) && !activity.getString(R.string.dn_location_label).equals(location)
                    && !activity.getString(R.string.dn_never_show_location_label).equals(location)) {
                jobj.put("location", location);
            } else {
                jobj.put("location", "");
            }
            jobj.put("articleCategoryCode", categoryCode);

            JSONArray picArray = new JSONArray();
            BaseFileOption file;
            // Only pictures with an upload result are sent, in selection order.
            for (int j = 0; j < selectedPics.size(); j++) {
                file = uploadedFiles.get(selectedPics.get(j));
                if (file != null) {
                    JSONObject picObj = new JSONObject();
                    picObj.put("Url", file.Url);
                    picObj.put("Width", file.Width);
                    picObj.put("Height", file.Height);
                    picObj.put("Size", file.Size);
                    picArray.put(picObj);
                }
            }
            jobj.put("Pics", picArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.logMessage(TAG, "jobj:" + jobj.toString());

        showProgress();
        Type t = new ArticleTypeToken(this).getType();
        HttpClient.post(activity, HttpClient.buildUrl(url), jobj.toString(), t, new ArticlePublishListener(this), null,
                requestTag);
    }

    private void showProgress() {
        // Runs on the UI thread, so it can be called from upload threads.
        activity.runOnUiThread(new ShowProgressRunnable(this));
    }

    final void hideProgress() {
        activity.runOnUiThread(new DismissProgressRunnable(this));
    }

    /**
     * Skipped once the activity is finishing, so no message is shown over a closing screen.
     */
    private void showErrorToast(int action, String message) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ShowExitDialogRunnable(this, message, action));
        }
    }

    final void showToast(int action, String message) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new BackToLoginDialogRunnable(this, message, action));
        }
    }

    /**
     * 加载版块分类.
     *
     * @param requestMenu true 是否请求版块菜单
     */
    public void loadCategories(boolean requestMenu) {

        // A non-empty cached list under this key is used directly with no network request.
        BaseArticleCategoryList list = BaseArticleCategoryList.getArticleCategoryList(activity, "BASE_ARTICLE_CATEGORY");
        if (list != null) {
            List<BaseArticleCategory> ret = list.Categories;
            if (ret != null && ret.size() > 0) {
                categories.clear();
                categories.addAll(ret);
                if (requestMenu) {
                    showCategoryPicker();
                }
                return;
            }
        }
        // Without a usable cache the list is fetched with Version=0, and requestMenu is handed to
        // the listener so the picker can open after the reply.
        String api = ApiUrls.getUrl(activity, "/api/Articles/ArticleCategories");
        api += "?Version=0";

        Type t = new CategoryTypeToken(this).getType();
        HttpClient.get(activity, api, null, t, new CategoryListListener(this, requestMenu), null,null);
    }

    class KeyValueItem {
        public String key;
        public String value;
        public boolean enabled;
        public int index;
    }


    /**
     * 评论开关Checkbox
     */
    private CheckBox commentCheck;


}
