/*
 * Shows one article's detail screen and pages its replies into a pull-to-refresh list. onCreate
 * reads the article id and options from the intent, builds the views through initViews, sets the
 * comment adapter and calls loadArticle. Requests go through HttpClient with a type token and a
 * listener built with this activity; the bind and update methods then redraw the header, section
 * and bottom bar from the shared article field. Replies, the author filter, the sort order and the
 * catalog are kept in fields that the request methods read when they build each URL. The back key
 * runs through handleBack, which may offer to update a favorite's reading floor before leaving.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.CommentAdapter3;
import com.nornetia.dnstation.dynamic.adapter.ReplyContentAdapter;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseArticleCatalog;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.dynamic.model.BaseRawContent;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.nornetia.dnstation.dynamic.model.db.DBArticleFootpoint;
import com.nornetia.dnstation.dynamic.timeline.TimelineTextUtil;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.nornetia.dnstation.utils.GuideManager;
import com.nornetia.dnstation.utils.GuideStep;
import com.nornetia.dnstation.utils.GuideStep.GuideTarget;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.nornetia.dnstation.utils.ShareController;
import com.nornetia.dnstation.widgets.FloatMenu;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ClipboardUtils;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ScreenUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

/**
 * Most fields and helper methods are package-private rather than private, so the listener and
 * callback classes that are built with this activity can reach them.
 */
public class DynamicDetailActivity2 extends BaseActivity {

    /**
     * Sent as pageSize in every loadRepliesPage request, so each page of replies asks the server
     * for ten items.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * onActivityResult acts on the operate type codes below only when the result arrives with this
     * request code and RESULT_OK; the type itself is read from the "operate_type" extra.
     */
    public static final int REQUEST_CODE_OPERATE = 111;
    public static final int OPERATE_TYPE_DELETE = 201;
    public static final int OPERATE_TYPE_REPLY = 211;
    public static final int OPERATE_TYPE_REPLY_TO = 212;

    /**
     * All seven size fields are filled once by initHeaderSizes while the header view is being
     * built.
     */
    private int contentWidth;
    private int contentWidthWide;
    private int gridCellWidth;
    private int gridCellWidthWide;
    private int avatarSize;
    private int singlePicWidth;
    private int singlePicHeight;

    FloatMenu floatingMenu;

    /**
     * Order value sent as "order" in reply requests. loadRepliesPage queries with it flipped by
     * XOR 1 when doReset is true, so 0 becomes 1 and 1 becomes 0 for that request.
     */
    int replyOrder = 0;
    /**
     * Zero means no author filter. Any other value is sent as tauserid, and when it equals the
     * article author's id the "楼主" button and the section's see-top label are tinted blue.
     */
    int authorUserId = 0;
    private CommentDialogHelper replyHelper;
    private ShareController shareDialog;
    /**
     * Filled from the "position" intent extra, defaulting to -1. The local variable of the same
     * name in onActivityResult shadows it, so that method reads the result intent and not this
     * field.
     */
    int position = -1;
    /**
     * Three icons, in order, handed to the FloatMenu built in initViews together with a
     * FloatingButtonListener.
     */
    private int[] floatingIcons = {R.drawable.dn_float_icon_refresh, R.drawable.dn_float_icon_view_asc,
            R.drawable.dn_float_icon_jump};
    /**
     * Chooses which record offset handleBack reads when it works out the last floor the user saw.
     */
    boolean sortAscending = true;

    /**
     * A single click listener type whose behaviour is picked by actionType. actionExtra is read
     * only by ACTION_VIEW_IMAGE and ACTION_OPEN_LINK. The class is an inner class, so it reads the
     * enclosing activity's current article at click time rather than when the listener was
     * created.
     */
    class ActionClickListener implements View.OnClickListener {

        public static final int ACTION_VIEW_ORIGINAL = 5;
        public static final int ACTION_VIEW_AUTHOR = 6;
        public static final int ACTION_FOLLOW_TOGGLE = 7;
        public static final int ACTION_VIEW_IMAGE = 8;
        public static final int ACTION_VIEW_SHARED_ORIGINAL = 10;
        public static final int ACTION_OPEN_LINK = 11;
        public static final int ACTION_LIKE = 12;
        public static final int ACTION_REPLY = 13;
        public static final int ACTION_FILTER_AUTHOR = 14;

        private int actionType;
        private String actionExtra;

        public ActionClickListener(int type) {
            actionType = type;
        }

        public ActionClickListener(int type, String extra) {
            actionType = type;
            actionExtra = extra;
        }

        @Override
        public void onClick(View v) {
            switch (actionType) {
            case ACTION_VIEW_ORIGINAL:
                // Opens the original article in DynamicDetailActivity, not in this class. It does
                // nothing while the article is unloaded or is not a repost.
                if (article != null && article.OriginalArticleModel != null) {
                    new BuilderIntent(activity, DynamicDetailActivity.class).putExtra("article_id", article.OriginalArticleModel.ArticleId).start();
                }
                break;
            case ACTION_VIEW_AUTHOR:
                if (article != null && article.UserInfo != null) {
                    new BuilderIntent(activity, PersonalDynamicActivity.class).putExtra("user_id", article.UserInfo.UserId).putExtra("user_name", article.UserInfo.UserName).start();
                }
                break;
            case ACTION_FOLLOW_TOGGLE:
                if (article != null) {
                    // This uses the same FriendStatus > 0 test as updateFollowState, so the action
                    // taken always matches the label shown on the button.
                    if (article.FriendStatus > 0) {
                        // already following
                        unfollowUser(article);
                    } else {
                        followUser(article);
                    }
                }
                break;
            case ACTION_VIEW_IMAGE:
                // The viewer takes a list of URLs, so the single image URL carried in actionExtra
                // is wrapped in a one-item list.
                ArrayList<String> list = new ArrayList<String>();
                list.add(actionExtra);
                Intent i = new BuilderIntent(activity, ZoomedImageActivity.class).putStringArrayListExtra("img_urls", list);
                activity.startActivity(i);
                break;
            case ACTION_VIEW_SHARED_ORIGINAL:
                if (article != null && article.OriginalArticleModel != null) {
                    // Only this path, the tap on the original's title, drops fast repeated taps.
                    // The tap on the surrounding origin layout uses ACTION_VIEW_ORIGINAL, which
                    // opens the page without that guard.
                    if (TimelineTextUtil.isFastDoubleClick()) {
                        return;
                    }
                    new BuilderIntent(activity, DynamicDetailActivity.class).putExtra("article_id", article.OriginalArticleModel.ArticleId).start();
                }
                break;
            case ACTION_OPEN_LINK:
                new BuilderIntent(activity, BaseWebViewActivity.class)
                        .putExtra("web_url", actionExtra)
                        .putExtra("web_name", "链接查看")
                        .start();
                break;
            case ACTION_LIKE:
                // The animation starts before the like request is sent, so the icon bounces
                // whatever the server answers.
                playLikeAnimation();
                likeArticle();
                break;
            case ACTION_REPLY:
                showReplyBox();
                break;
            case ACTION_FILTER_AUTHOR:
                toggleAuthorFilter();
                break;
            default:
                break;
            }

        }
    }

    /**
     * Read from the "type_code" extra, defaulting to -1. The value 2 switches the title to the
     * serialize label with a dropdown arrow.
     */
    int typeCode;
    boolean doReply;

    /**
     * Stays null until the article request succeeds. Every bind and update method checks it first
     * and hides or zeroes its views when it is null.
     */
    BaseArticle article;

    /**
     * The loaded replies, in list order. onActivityResult indexes into this list with the position
     * returned by the operate screen, so that position must match this order.
     */
    List<BaseComment> articleRecords;
    CommentAdapter3 commentAdapter;
    int articleId;
    PopupWindow jumpFloorPopup;

    PullToRefreshListView listView;
    View headerBarView;

    private View headerView;
    private View sectionView;
    View footerView;

    private ArticleHeaderHolder headerHolder;
    private BottomBarHolder bottomBarHolder;
    private SectionHolder sectionHolder;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions avatarOptions = ImageOptions.getAvatarOptions();
    private DisplayImageOptions displayOptions = ImageOptions.getDefaultOptions();

    int pageIndex = 0;
    /**
     * First floor to request, taken from the "floor_number" extra. setAuthorFilter resets it to 0
     * before reloading.
     */
    int floorNumber = 0;

    /**
     * loadRepliesPage clears this before each request. canLoadMoreReplies reports it to other
     * classes.
     */
    boolean canLoadMore = true;

    private boolean catalogLoaded = false;

    /**
     * 上次可见的最后一条的位置
     */
    int lastVisiblePosition = 0;

    /**
     * 阅读的位置
     */
    int readPosition = 0;

    private GuideManager userGuide = new GuideManager("帖子详情引导");

    /**
     * Stays empty until catalogs are loaded. showCatalog uses emptiness to decide between fetching
     * and showing the popup.
     */
    List<BaseArticleCatalog> catalogs = new ArrayList<BaseArticleCatalog>();

    /**
     * The order matters here. initViews creates listView and the holders before the adapter is
     * attached, and the article is requested last, once every view it binds into exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_detail_layout2);

        articleRecords = new ArrayList<BaseComment>();

        // Defaults to -1 when the extra is missing. loadArticle and loadCatalogs skip any id ≤ 0,
        // so the screen then stays unbound.
        articleId = getIntent().getIntExtra("article_id", -1);
        doReply = getIntent().getBooleanExtra("do_reply", false);
        typeCode = getIntent().getIntExtra("type_code", -1);
        floorNumber = getIntent().getIntExtra("floor_number", 0);
        position = getIntent().getIntExtra("position", -1);

        // ListView headers are added inside initViews, before setAdapter is called below. Older
        // platform versions refuse addHeaderView once an adapter is set.
        initViews();

        commentAdapter = new CommentAdapter3(activity);
        commentAdapter.setEnabled(true);
        commentAdapter.setCallback(new CategoryChangeListener(this));
        listView.setAdapter(commentAdapter);

        loadArticle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }

        if (replyHelper != null) {
            replyHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_OPERATE) {
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                // The range check ignores a missing position (-1) and a stale index past the end
                // of the list, for example after the list was reloaded while the other screen was
                // open.
                if (position > -1 && articleRecords != null && articleRecords.size() > position) {
                    final int operateType = data.getIntExtra("operate_type", -1);
                    if (OPERATE_TYPE_DELETE == operateType) {
                        // 删除
                        articleRecords.remove(position);
                        commentAdapter.notifyDataSetChanged();
                    } else if (OPERATE_TYPE_REPLY == operateType) {
                        BaseComment comment = articleRecords.get(position);
                        final int replyId = comment.ReplyId;
                        // Both reply types reload just this one reply by its ReplyId. They differ
                        // only in the operate type that ReplyLoadCallback receives along with the
                        // position.
                        loadReplyDetail(replyId, position, OPERATE_TYPE_REPLY);
                    } else if (OPERATE_TYPE_REPLY_TO == operateType) {
                        BaseComment comment = articleRecords.get(position);
                        final int replyId = comment.ReplyId;
                        loadReplyDetail(replyId, position, OPERATE_TYPE_REPLY_TO);
                    }
                }
            }
        }
    }

    /**
     * Tints the "楼主" title-bar button blue only while the reply filter is set to the article
     * author's id. Otherwise, and before the article loads, it stays gray with white text.
     */
    final void updateAuthorButton() {
        if (article != null) {
            if (authorUserId == article.UserInfo.UserId) {
                rightTextView.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.dn_btn_blue_fill_small_bg_normal_shape));
                rightTextView.setTextColor(activity.getResources().getColor(R.color.dn_blue_text_color));
            } else {
                rightTextView.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.dn_btn_gray_small_bg_normal_shape));
                rightTextView.setTextColor(activity.getResources().getColor(R.color.white));
            }
        } else {
            rightTextView.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.dn_btn_gray_small_bg_normal_shape));
            rightTextView.setTextColor(activity.getResources().getColor(R.color.white));
        }

    }

    /**
     * The click listener here is the top-level com.nornetia.dnstation.dynamic.ActionClickListener,
     * which is built with this activity. It is written fully qualified because the inner
     * ActionClickListener would otherwise shadow it.
     */
    final void updateTitleLabel() {
        if (typeCode == 2) {
            titleView.setText(activity.getString(R.string.dn_serialize_article_label));
            Drawable d = activity.getResources().getDrawable(R.drawable.dn_icon_arrow_down_white); // 得到下拉图标
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
            titleView.setOnClickListener(new com.nornetia.dnstation.dynamic.ActionClickListener(this));
        } else {
            titleView.setText(activity.getString(R.string.dn_theme_article_label));
        }
    }

    /**
     * titleView, rightButton, rightTextView and closeButton belong to BaseActivity and may be
     * absent from a layout, so each is set up only when it is not null.
     */
    private void initViews() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            updateTitleLabel();
        }

        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.dn_titlebar_icon_more));
            rightButton.setOnClickListener(new ButtonClickListener(this));
        }

        if (rightTextView != null) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("楼主");
            updateAuthorButton();
            rightTextView.setOnClickListener(new FollowClickListener(this));
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new ShowOptionsClickListener(this));
        }

        // listView
        listView = (PullToRefreshListView) findViewById(R.id.sticky_lv);
        // BOTH enables the pull gesture at the top and at the bottom. Both gestures reach
        // PullRefreshListener2.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new EmptyItemClickListener(this));
        listView.setOnScrollListener(new ReadingScrollListener(this));
        listView.setOnRefreshListener(new PullRefreshListener2(this));

        // bottom action list
        headerBarView = findViewById(R.id.dynamic_action_bottom_ll);

        // Creates bottomBarHolder. updateBottomBar, playLikeAnimation and showUserGuide all read
        // its views, so it must run before any of them.
        initBottomBar();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // header view
        headerView = inflater.inflate(R.layout.dynamic_detail_header_layout, null);
        // Creates headerHolder and computes the header image sizes. It must follow the inflate
        // above, because the holder looks its views up in headerView.
        initHeaderSizes();
        // The article header is added first and the section bar second, so the section sits
        // directly above the first reply row.
        listView.getRefreshableView().addHeaderView(headerView);

        // section view
        sectionView = inflater.inflate(R.layout.dynamic_detail_section_layout, null);
        initSectionView();
        listView.getRefreshableView().addHeaderView(sectionView);

        footerView = inflater.inflate(R.layout.global_list_footer_layout, null);

        // The menu is only built here. onPostCreate attaches it to the window and shows it.
        floatingMenu = new FloatMenu(activity, null, floatingIcons, new FloatingButtonListener(this));

        ViewTreeObserver vto2 = headerBarView.getViewTreeObserver();
        // showUserGuide reads measured widths, which are zero before layout. The pre-draw listener
        // on the bottom bar gets its chance to act only after the views have been measured.
        vto2.addOnPreDrawListener(new UserGuideDrawListener(this));

    }

    // load float menu here
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (floatingMenu != null) {
            floatingMenu.attachToWindow();
            boolean overflowShown = floatingMenu.isShowing();
            if (!overflowShown) {
                floatingMenu.show();
            }
        }
    }

    /**
     * Requests the first page of likers, with lastId 0 and five per page, e.g.
     * ".../api/Articles/ArticleLikes?articleId=42&pageSize=5&lastId=0".
     */
    public void loadArticleLikes() {
        String articleLikesUrl = ApiUrls.getUrl(activity, "/api/Articles/ArticleLikes");
        String requestUrl = articleLikesUrl + "?articleId=" + articleId + "&pageSize=" + 5 + "&lastId="
                + 0;
        Type type = new PraiseListTypeToken2(this).getType();
        HttpClient.get(activity, requestUrl, null, type,
                new PraiseListResponseListener2(this), null, null);
    }

    void initBottomBar() {
        bottomBarHolder = new BottomBarHolder(headerBarView);

    }

    /**
     * Worked example, assuming a screen width of 1080 and a 10px grid margin. 1080 > 600, so
     * contentWidth = 1080*4/5 - 20 = 844. Both paddings come from the same margin, so
     * contentWidthWide is also 844.
     */
    private void initHeaderSizes() {
        headerHolder = new ArticleHeaderHolder(headerView);
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int horizontalPadding = activity.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
        int verticalPadding = activity.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
        // Screens wider than 600px keep content to four fifths of the width. Narrower screens use
        // the full width minus the margins.
        if (screenWidth > 600) {
            contentWidth = screenWidth * 4 / 5 - horizontalPadding;
            contentWidthWide = screenWidth * 4 / 5 - verticalPadding;
        } else {
            contentWidth = screenWidth - horizontalPadding;
            contentWidthWide = screenWidth - verticalPadding;
        }

        // Three grid columns with two gaps between them. With an 8px spacing, (844 - 16) / 3 gives
        // 276 after integer division.
        gridCellWidth = (contentWidth - activity.getResources().getDimensionPixelSize(
                R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;
        gridCellWidthWide = (contentWidthWide - activity.getResources().getDimensionPixelSize(
                R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;

        avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.default_avatar_smallest);

        // A single picture takes two thirds of the content width and two sevenths of it as height.
        // For 844 that is 562 by 241.
        singlePicWidth = contentWidth * 2 / 3;
        singlePicHeight = contentWidth * 2 / 7;

    }

    private void initSectionView() {
        sectionHolder = new SectionHolder(sectionView);
    }

    /**
     * Shows the bottom bar only once an article exists, and picks the praise icon from IsLike. The
     * listeners are recreated on every call, so calling it again after a like just refreshes the
     * icon.
     */
    final void updateBottomBar() {
        if (article != null) {
            headerBarView.setVisibility(View.VISIBLE);
            if (article.IsLike) {
                bottomBarHolder.praiseIcon.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.dn_comment_form_icon_praise_active));
            } else {
                bottomBarHolder.praiseIcon.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.dn_comment_form_icon_praise));
            }
            bottomBarHolder.praiseIcon.setOnClickListener(new ActionClickListener(
                    ActionClickListener.ACTION_LIKE));
            bottomBarHolder.replyInput.setOnClickListener(new ActionClickListener(
                    ActionClickListener.ACTION_REPLY));
        } else {
            headerBarView.setVisibility(View.GONE);
        }
    }

    private class BottomBarHolder {
        public LinearLayout replyActionLayout;
        public ImageView praiseIcon;
        public EditText replyInput;
        public TextView replyActionText;
        public LinearLayout unusedLayout;

        public BottomBarHolder(View view) {
            replyActionLayout = (LinearLayout) view.findViewById(R.id.reply_action_ll);
            praiseIcon = (ImageView) view.findViewById(R.id.praise_action_iv);
            replyInput = (EditText) view.findViewById(R.id.reply_content_et);
            replyActionText = (TextView) view.findViewById(R.id.reply_action_tv);
        }
    }

    final void updateFollowState() {
        if (article != null) {
            int loginUserId = prefs.getInt("login_user_id");
            // The follow button is hidden on the user's own article. It reads login_user_id, while
            // setupShare reads NetworkUtils.loginUserIdKey for the same comparison.
            if (article.UserInfo.UserId == loginUserId) {
                // user himself
                headerHolder.followButton.setVisibility(View.GONE);
            } else {
                // user other
                headerHolder.followButton.setVisibility(View.VISIBLE);
                // Zero or below shows the "follow" label and icon; any positive FriendStatus shows
                // the "already following" state. The yellow background is the same in both states.
                if (article.FriendStatus > 0) {
                    // 已经关注
                    headerHolder.followButton.setText(activity.getString(R.string.status_has_attention_label));
                    headerHolder.followButton.setTextColor(activity.getResources().getColor(R.color.white));
                    headerHolder.followButton
                            .setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(
                                    R.drawable.dn_icon_user_has_attention_white), null, null, null);
                    headerHolder.followButton.setBackgroundDrawable(activity.getResources().getDrawable(
                            R.drawable.dn_btn_yellow_selector));
                } else {
                    headerHolder.followButton.setText(activity.getString(R.string.focus_label));
                    headerHolder.followButton.setTextColor(activity.getResources().getColor(R.color.white));
                    headerHolder.followButton.setCompoundDrawablesWithIntrinsicBounds(activity
                            .getResources().getDrawable(R.drawable.dn_icon_user_attention_white), null,
                            null, null);
                    headerHolder.followButton.setBackgroundDrawable(activity.getResources().getDrawable(
                            R.drawable.dn_btn_yellow_selector));
                }
            }
        } else {
            headerHolder.followButton.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the tag by comparing its text against the hot, serialize and good label strings. Any
     * other non-empty tag gets blue.
     */
    private void bindTag(View container, TextView tagView, String tag) {
        if (tag != null && !tag.equals("")) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tag);
            Resources resources = activity.getResources();
            if (resources.getString(R.string.dn_article_tag_hot_label).equals(tag)) {
                tagView.setTextColor(resources.getColor(R.color.dn_tag_text_red_color));
                tagView.setBackgroundDrawable(resources.getDrawable(R.drawable.dn_tag_bg_red));
            } else if (resources.getString(R.string.dn_article_tag_serialize_label).equals(tag)) {
                tagView.setTextColor(resources.getColor(R.color.dn_tag_text_green_color));
                tagView.setBackgroundDrawable(resources.getDrawable(R.drawable.dn_tag_bg_green));
            } else if (resources.getString(R.string.dn_article_tag_good_label).equals(tag)) {
                tagView.setTextColor(resources.getColor(R.color.dn_tag_text_purple_color));
                tagView.setBackgroundDrawable(resources.getDrawable(R.drawable.dn_tag_bg_purple));
            } else {
                tagView.setTextColor(resources.getColor(R.color.dn_tag_text_blue_color));
                tagView.setBackgroundDrawable(resources.getDrawable(R.drawable.dn_tag_bg_blue));
            }
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so neighbouring views do not shift
            // when the tag is absent.
            tagView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up every header view once by id, so the bind methods can reach them without repeated
     * searches.
     */
    public class ArticleHeaderHolder {
        public LinearLayout contentRootLayout;
        public ListView contentList;
        public FrameLayout avatarLayout;
        public ImageView avatarView;
        public TextView followButton;
        public RelativeLayout userInfoLayout;
        public TextView tagView;
        public TextView titleView;
        public TextView userNameView;
        public TextView timeView;
        public TextView time2View;
        public TextView partAreaView;
        public TextView roleView;
        public GridView picsGrid;
        public ImageView singlePicView;
        public LinearLayout originLayout;
        public TextView originTitleView;
        public GridView originPicsGrid;
        public ImageView originSinglePicView;

        public RelativeLayout newsLayout;
        public TextView newsTitleView;
        public ImageView newsPicView;
        public FrameLayout newsPicLayout;
        public RelativeLayout originNewsLayout;
        public TextView originNewsTitleView;
        public ImageView originNewsPicView;
        public FrameLayout originNewsPicLayout;

        public ArticleHeaderHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.avatar);
            avatarLayout = (FrameLayout) view.findViewById(R.id.avatarlayout);
            followButton = (TextView) view.findViewById(R.id.focus_action_iv);

            tagView = (TextView) view.findViewById(R.id.tag_tv);
            userNameView = (TextView) view.findViewById(R.id.user_name_tv);
            timeView = (TextView) view.findViewById(R.id.time_tv);
            time2View = (TextView) view.findViewById(R.id.time2_tv);
            partAreaView = (TextView) view.findViewById(R.id.part_area_tv);
            roleView = (TextView) view.findViewById(R.id.role_tv);
            titleView = (TextView) view.findViewById(R.id.title_tv);

            picsGrid = (GridView) view.findViewById(R.id.dynamic_pics_gv);
            singlePicView = (ImageView) view.findViewById(R.id.dynamic_single_pic_iv);

            contentRootLayout = (LinearLayout) view.findViewById(R.id.content_root_ll);
            userInfoLayout = (RelativeLayout) view.findViewById(R.id.simple_userinfo_rl);

            originLayout = (LinearLayout) view.findViewById(R.id.origin_dynamic_ll);
            originTitleView = (TextView) view.findViewById(R.id.origin_title_tv);
            originPicsGrid = (GridView) view.findViewById(R.id.origin_dynamic_pics_gv);
            originSinglePicView = (ImageView) view.findViewById(R.id.origin_dynamic_single_pic_iv);

            newsTitleView = (TextView) view.findViewById(R.id.news_title_tv);
            newsPicView = (ImageView) view.findViewById(R.id.news_dynamic_single_pic_iv);
            newsLayout = (RelativeLayout) view.findViewById(R.id.news_dynamic_rl);
            newsPicLayout = (FrameLayout) view.findViewById(R.id.news_dynamic_single_pic_fl);

            originNewsLayout = (RelativeLayout) view.findViewById(R.id.origin_news_dynamic_rl);
            originNewsTitleView = (TextView) view.findViewById(R.id.origin_news_title_tv);
            originNewsPicLayout = (FrameLayout) view
                    .findViewById(R.id.origin_news_dynamic_single_pic_fl);
            originNewsPicView = (ImageView) view.findViewById(R.id.origin_news_dynamic_single_pic_iv);

            contentList = (ListView) view.findViewById(R.id.content_lv);

        }
    }

    public class SectionHolder {
        public TextView seeTopView;
        public TextView replyCountView;
        public TextView praiseCountView;

        public SectionHolder(View view) {
            seeTopView = (TextView) view.findViewById(R.id.section_see_top_cb);
            replyCountView = (TextView) view.findViewById(R.id.section_reply_count_tv);
            praiseCountView = (TextView) view.findViewById(R.id.section_praise_count_tv);
        }
    }

    /**
     * Binds the loaded article into the header. It re-sets every listener and visibility on each
     * call, so it can run again after the article changes.
     */
    final void bindHeader() {
        if (article != null) {
            headerView.setVisibility(View.VISIBLE);
            // The header always hides its tag here; bindTag is not used by this method.
            headerHolder.tagView.setVisibility(View.GONE);
            // click action
            headerHolder.avatarLayout.setOnClickListener(new ActionClickListener(
                    ActionClickListener.ACTION_VIEW_AUTHOR));
            headerHolder.userNameView.setOnClickListener(new ActionClickListener(
                    ActionClickListener.ACTION_VIEW_AUTHOR));
            // Tapping the origin layout and tapping the origin title use different actions, and
            // only the title action drops fast repeated taps.
            headerHolder.originLayout.setOnClickListener(new ActionClickListener(
                    ActionClickListener.ACTION_VIEW_ORIGINAL));
            headerHolder.originTitleView.setOnClickListener(new ActionClickListener(
                    ActionClickListener.ACTION_VIEW_SHARED_ORIGINAL));
            headerHolder.followButton.setOnClickListener(new ActionClickListener(
                    ActionClickListener.ACTION_FOLLOW_TOGGLE));
            headerHolder.originLayout.setVisibility(article.OriginalArticleModel == null ? View.GONE : View.VISIBLE);
            if (article.OriginalArticleModel != null) {
                headerHolder.originTitleView.setText(article.OriginalArticleModel.Title);
            }

            // A title that is null, empty or only whitespace hides the title view. Only a visible
            // title gets the long-press copy dialog.
            if (article.Title == null || "".equals(article.Title.trim())) {
                headerHolder.titleView.setVisibility(View.GONE);
            } else {
                headerHolder.titleView.setVisibility(View.VISIBLE);
                headerHolder.titleView.setText(article.Title);
                headerHolder.titleView.setOnLongClickListener(new CopyTextLongClickListener());
            }

            // The article body is rendered as a nested list of raw content parts. Its width is the
            // screen width minus 10dp of padding on each side, e.g. 1080 - 60 = 1020 at a density
            // of 3.
            ReplyContentAdapter adapter = new ReplyContentAdapter(activity, article.RawContents);
            int screenWidth = ScreenUtil.getScreenWidth(activity);
            int pading = DisplayUtils.dpToPx(activity, 10.0F) * 2;
            adapter.setContentWidth(screenWidth - pading);
            headerHolder.contentList.setAdapter(adapter);

            // Runs after the follow listener is attached above. It also hides the button on the
            // user's own article.
            updateFollowState();

            UserSimpleInfo userInfo = article.UserInfo;
            // set avatar
            if (userInfo != null) {
                headerHolder.userNameView.setText(userInfo.UserName);
                UserVerifyBadge.setVerifyBadge(userInfo, headerHolder.avatarLayout);
                // The avatar URL is built from the user's HeadImage with a size argument of 4 and
                // loaded asynchronously with the avatar display options.
                String avatarUri = ImageUrlBuilder.build(activity, userInfo.HeadImage, 4);
                imageLoader.displayImage(avatarUri, headerHolder.avatarView, avatarOptions,
                        new EmptyImageLoadListener(
                                this));
            }
            headerHolder.timeView.setVisibility(View.GONE);
            headerHolder.time2View.setVisibility(View.VISIBLE);
            // Only the second time view is used, showing a short form of the server's CreateDate.
            headerHolder.time2View.setText(DateTimeUtils.formatShortServerTime(article.CreateDate, true));

            headerHolder.roleView.setVisibility(View.GONE);

            headerHolder.partAreaView.setVisibility(View.GONE);

        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the reply and like counts and tints the see-top label from the current author filter.
     * Without an article it resets both counts to "0" and the label to gray.
     */
    final void bindSection() {
        if (article != null) {
            sectionView.setVisibility(View.VISIBLE);
            sectionHolder.replyCountView.setText(article.ReplyCount + "");
            sectionHolder.praiseCountView.setText(article.LikeCount + "");

            sectionHolder.seeTopView.setOnClickListener(new ActionClickListener(
                    ActionClickListener.ACTION_FILTER_AUTHOR));
            if (authorUserId == article.UserInfo.UserId) {
                sectionHolder.seeTopView.setTextColor(activity.getResources().getColor(
                        R.color.dn_blue_text_color));
            } else {
                sectionHolder.seeTopView.setTextColor(activity.getResources().getColor(
                        R.color.dn_gray_text_color));
            }

        } else {
            sectionHolder.replyCountView.setText("0");
            sectionHolder.praiseCountView.setText("0");

            sectionHolder.seeTopView.setTextColor(activity.getResources().getColor(
                    R.color.dn_gray_text_color));

        }
    }

    /**
     * Switches between showing all replies (filter 0) and showing only the author's replies. The
     * label is recoloured at once, before the reload finishes.
     */
    private void toggleAuthorFilter() {
        if (authorUserId == article.UserInfo.UserId) {
            setAuthorFilter(0);
            sectionHolder.seeTopView.setTextColor(activity.getResources().getColor(
                    R.color.dn_gray_text_color));
        } else {
            setAuthorFilter(article.UserInfo.UserId);
            sectionHolder.seeTopView.setTextColor(activity.getResources().getColor(
                    R.color.dn_blue_text_color));
        }
    }

    /**
     * Unloaded articles are ignored. Logged-out users are sent to login and get no dialog.
     */
    private void showReplyBox() {
        if (article != null) {
            if (!NetworkUtils.isLoggedIn(activity)) {
                NetworkUtils.startLoginActivity(activity, (NetworkUtils.LoginCallback) null);
            } else {
                // A fresh helper is created for each reply and kept in the field, so
                // onActivityResult can pass it results from screens the dialog opens.
                replyHelper = new CommentDialogHelper(activity);
                replyHelper.showReplyDialog(1, article.ArticleId, -1, -1, article.UserInfo.UserName, false, new CommentPostedListener(this));
            }
        }
    }

    private void startEdit() {
        if (article != null) {
            new BuilderIntent(activity, DynamicSendActivity.class).putExtra("article", article).start();
        }
    }

    private void likeArticle() {
        if (article != null) {
            new FriendRequest().like(activity, article.ArticleId, 1, new LikeResponseListener(this));
        }
    }

    /**
     * The article is passed to the response listener along with this activity, so the listener has
     * the same article object whose follow state is shown.
     */
    private void followUser(BaseArticle article) {
        if (article != null && article.UserInfo != null) {
            new FriendRequest().follow(activity, article.UserInfo.UserId, new AddFriendResponseListener(this, article));
        }
    }

    private void unfollowUser(BaseArticle article) {
        if (article != null && article.UserInfo != null) {
            new FriendRequest().unfollow(activity, article.UserInfo.UserId, new RemoveFriendResponseListener(this, article));
        }
    }

    /**
     * targetId is sent as the id to delete, and the article object goes with it to the request.
     */
    void deleteArticle(int targetId, BaseArticle article) {
        new FriendRequest().deleteArticle(activity, targetId, article,
                new DeleteArticleResponseListener(
                        this));
    }

    /**
     * replyId is the id sent to the favorite request. unfavoriteArticle below sends it the same
     * way for removal.
     */
    void favoriteArticle(int replyId) {
        new FriendRequest().addFavorite(activity, replyId, null, new FavoriteResponseListener(this));
    }

    void unfavoriteArticle(int replyId) {
        new FriendRequest().removeFavorite(activity, replyId, null, new UnfavoriteResponseListener(this));
    }

    final void requireLogin() {
        NetworkUtils.startLoginActivity(activity, (NetworkUtils.LoginCallback) null);
    }

    final void onNetworkUnavailable() {
        ToastUtils.showShortToast(activity, getString(R.string.http_error_label));
    }

    /**
     * Fetches the article by path id, e.g. ".../api/Articles/Article/42", showing the shared
     * loading dialog while the request runs.
     */
    private void loadArticle() {
        if (articleId > 0) {
            String requestUrl = ApiUrls.getUrl(activity, "/api/Articles/Article");
            requestUrl += "/" + articleId;

            if (loadingDialog != null)
                loadingDialog.show();

            Type type = new ArticleTypeToken(this).getType();
            HttpClient.get(activity, requestUrl, null, type,
                    new ArticleResponseListener(this), null,
                    loadingDialog);
        }
    }

    /**
     * The praise icon grows from 0.8 to 1.2 over 400ms, then settles from 1.2 to 1.0 over 200ms,
     * about 600ms in all.
     */
    private void playLikeAnimation() {
        PropertyValuesHolder float1 = PropertyValuesHolder.ofFloat("scaleX", new float[]{0.8f, 1.2f});
        PropertyValuesHolder float2 = PropertyValuesHolder.ofFloat("scaleY", new float[]{0.8f, 1.2f});
        PropertyValuesHolder float3 = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.2f, 1.0f});
        PropertyValuesHolder float4 = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.2f, 1.0f});

        ObjectAnimator mAnim_1 = ObjectAnimator.ofPropertyValuesHolder(bottomBarHolder.praiseIcon, new PropertyValuesHolder[]{float1, float2}).setDuration(400L);
        ObjectAnimator mAnim_2 = ObjectAnimator.ofPropertyValuesHolder(bottomBarHolder.praiseIcon, new PropertyValuesHolder[]{float3, float4}).setDuration(200L);

        AnimatorSet set = new AnimatorSet();
        // before() chains the two animators, so the settle phase starts only when the grow phase
        // ends.
        set.play(mAnim_1).before(mAnim_2);
        set.start();
    }

    /**
     * Builds and shows the share popup for the loaded article. The controller is kept in
     * shareDialog so activity results can reach it.
     */
    final void setupShare() {
        if (article != null) {
            // 取第一张图片
            String sharePictureUrl = null;
            if (article.RawContents != null) {
                for (BaseRawContent part : article.RawContents) {
                    // The share picture is the first content part with ResourceType 1 and a
                    // non-null Pic. If no part matches, the share goes out without a picture URL.
                    if (part.ResourceType == 1 && part.Pic != null) {
                        sharePictureUrl = part.Pic.Url;
                        break;
                    }
                }
            }

            String shareTitle = article.Title;
            // An empty or whitespace-only title is replaced by the default share text resource.
            if (shareTitle == null || "".equals(shareTitle.trim())) {
                shareTitle = activity.getString(R.string.dn_team_info_share_default_content);
            }

            shareDialog = ShareController.create(article.ArticleId, shareTitle, null, null,
                    sharePictureUrl, article.ShareLink, activity, 1);
            shareDialog.setCallback(new ArticleMenuActionListener(this));
            int userId = prefs.getInt(NetworkUtils.loginUserIdKey);
            if (article.UserInfo != null) {
                // 自己的帖子不能被自己投诉
                shareDialog.setShowReportOptions(!(article.UserInfo.UserId == userId));
            } else {
                shareDialog.setShowReportOptions(false);
            }
            shareDialog.setCollected(article.IsFavorite);
            shareDialog.showPopup(false);
        }
    }

    final void confirmDelete() {
        new com.b.a.a.b(activity).a("")
                .b("确认删除该帖子？").c("确认").d("取消")
                .a(new ConfirmCallback(this)).show();
    }

    /**
     * Opens a bottom popup where the user types a floor number. JumpToFloorClickListener gets the
     * edit text, so it can read the entered number when the action is tapped.
     */
    final void showJumpFloorPopup() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dn_jump_floor_layout, null);
        final EditText floorNumberEditText = (EditText) dialogView
                .findViewById(R.id.floor_number_et);
        TextView actionView = (TextView) dialogView.findViewById(R.id.jump_floor_action_tv);
        actionView.setOnClickListener(new JumpToFloorClickListener(this, floorNumberEditText));

        jumpFloorPopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        jumpFloorPopup.setOutsideTouchable(true);
        jumpFloorPopup.setAnimationStyle(R.style.BottomPopupAnimation);
        // Setting a background drawable lets the popup react to outside touches on older platform
        // versions. Without it, setOutsideTouchable has no effect there.
        jumpFloorPopup.setBackgroundDrawable(new BitmapDrawable());
        // The popup is created focusable (the last constructor argument), and this mode keeps the
        // keyboard up and resizes the popup for it.
        jumpFloorPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        View rootview = activity.getWindow().getDecorView();
        if (rootview != null) {
            jumpFloorPopup.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * The first call fetches the catalogs with forceLoad set. Later calls reuse the cached list
     * and open the popup directly.
     */
    final void showCatalog() {
        if (catalogs.size() == 0) {
            // 需要加载目录
            loadCatalogs(true, false);
        } else {
            showCatalogPopup();
        }
    }

    /**
     * Both flags are only handed on to ArticleCatalogCallback together with the fetched list.
     * Failures go to NoOpErrorListener2.
     */
    void loadCatalogs(boolean forceLoad, boolean loadLastPage) {
        if (articleId > 0) {
            String requestUrl = ApiUrls.getUrl(activity, "/api/Articles/ArticleCatalogs");
            requestUrl += "/" + articleId;

            Type type = new ArticleCatalogTypeToken(this).getType();
            HttpClient.get(activity, requestUrl, null, type,
                    new ArticleCatalogCallback(this, loadLastPage, forceLoad),
                    new NoOpErrorListener2(this), loadingDialog);
        }
    }

    /**
     * The catalog list drops down from the action bar. The title arrow is switched to point up
     * while the list is open.
     */
    final void showCatalogPopup() {
        View popupView = LayoutInflater.from(activity).inflate(
                R.layout.dn_article_catalog_list_popup, null);

        ListView listView = (ListView) popupView.findViewById(R.id.list);
        CatalogAdapter adapter = new CatalogAdapter();
        listView.setAdapter(adapter);

        PopupWindow articleCatalogPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Worked example, assuming a 1920px screen, a 72px status bar and a 144px action bar: the
        // limit is 1704. Subtracting 100dp (300px at a density of 3) caps the popup at 1404px.
        int popupMaxHeight = ScreenUtil.getScreenHeight(activity) - ScreenUtil.getStatusBarHeight(activity)
                - activity.getResources().getDimensionPixelSize(R.dimen.custom_actionbar_height);
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int horizontalPadding = DisplayUtils.dpToPx(activity, 20.0F);
        int verticalPadding = DisplayUtils.dpToPx(activity, 100.0F);
        articleCatalogPopup.setWidth(screenWidth - horizontalPadding * 2);

        // measure(0, 0) measures with an unspecified size, giving the list's natural height. The
        // height is capped only when that natural height exceeds the limit.
        articleCatalogPopup.getContentView().measure(0, 0);
        if (articleCatalogPopup.getContentView().getMeasuredHeight() > popupMaxHeight - verticalPadding) {
            articleCatalogPopup.setHeight(popupMaxHeight - verticalPadding);
        }
        articleCatalogPopup.setBackgroundDrawable(new BitmapDrawable());
        articleCatalogPopup.setOutsideTouchable(true);
        articleCatalogPopup.setFocusable(true);
        articleCatalogPopup.setAnimationStyle(R.style.TopPopupAnimation);
        // The 20dp horizontal offset matches the 20dp margin taken off each side of the width,
        // which centres the popup.
        articleCatalogPopup.showAsDropDown(actionBarRoot, horizontalPadding, 0);
        articleCatalogPopup.setOnDismissListener(new ArrowResetDismissListener(this));

        Drawable d = activity.getResources().getDrawable(R.drawable.dn_icon_arrow_up_white);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);

        listView.setOnItemClickListener(new CatalogItemClickListener(this, articleCatalogPopup));
    }

    /**
     * Reads the activity's catalogs list at call time, so it always shows the current catalogs.
     * The item id is simply the list position.
     */
    class CatalogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return catalogs.size();
        }

        @Override
        public Object getItem(int position) {
            return catalogs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CatalogItemHolder holder;
            // a new item view is always inflated, convertView is not reused
            if (true) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.dn_article_catalog_list_item, null);
                holder = new CatalogItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CatalogItemHolder) convertView.getTag();
            }

            BaseArticleCatalog articleCatalog = catalogs.get(position);
            if (articleCatalog != null) {
                holder.titleView.setText(articleCatalog.CatalogName);
            }
            return convertView;
        }

    }

    class CatalogItemHolder {
        public TextView titleView;

        public CatalogItemHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.item_1_tv);
        }
    }

    /**
     * Convenience form of loadRepliesPage that never forces a reload.
     */
    void loadReplies(boolean doReset, int firstFloor, boolean showTip) {
        loadRepliesPage(doReset, firstFloor, showTip, false);
    }

    final boolean canLoadMoreReplies() {
        return canLoadMore;
    }

    /**
     * Requests one page of replies starting at firstFloor for the current article, sort order and
     * author filter. CommentLoadCallback receives all four flags and the floor to place the
     * results.
     */
    final void loadRepliesPage(boolean doReset, int firstFloor, boolean showTip,
                               boolean forceReload) {
        if (showTip) {
            loadingDialog.show();
        }

        // A reset queries the opposite of the current order, e.g. replyOrder 0 with doReset true
        // sends order=1. replyOrder itself is not changed here.
        int quriedOrder = doReset ? replyOrder ^ 1 : replyOrder;
        // A negative floor is clamped to 0, which starts from the first page.
        if (firstFloor < 0)
            firstFloor = 0;
        String requestUrl = ApiUrls.getUrl(activity, "/api/Articles/GetReplies");
        // Example:
        // ".../api/Articles/GetReplies?articleId=42&order=0&pageSize=10&lastId=0&tauserid=0" for
        // the unfiltered first page.
        requestUrl = requestUrl + "?articleId=" + articleId + "&order=" + quriedOrder
                + "&pageSize=" + PAGE_SIZE + "&lastId=" + firstFloor + "&tauserid=" + authorUserId;

        // Cleared before the request is sent, so canLoadMoreReplies reports false while this page
        // is in flight.
        canLoadMore = false;
        Type type = new CommentListTypeToken(this).getType();
        HttpClient.get(activity, requestUrl, null, type,
                new CommentLoadCallback(this, forceReload, firstFloor, doReset, showTip),
                new NoOpErrorListener(this), loadingDialog);
    }

    /**
     * Fetches a single reply by replyId, using a page size of 2 and lastId 0. ReplyLoadCallback
     * gets the list position and operate type so it knows which record to replace.
     */
    private void loadReplyDetail(int replyId, final int position, final int operateType) {
        String requestUrl = ApiUrls.getUrl(activity, "/api/Articles/GetReplies");
        requestUrl = requestUrl + "?pageSize=" + 2 + "&replyId=" + replyId + "&lastId=" + 0;

        Type type = new CommentListTypeToken2(this).getType();
        HttpClient.get(activity, requestUrl, null, type, new ReplyLoadCallback(this, position, operateType), null, null);
    }

    /**
     * Changing the filter always restarts from floor 0 and shows the loading dialog, because
     * replies fetched under the old filter no longer apply.
     */
    public void setAuthorFilter(int userId) {
        authorUserId = userId;
        floorNumber = 0;
        loadReplies(false, floorNumber, true);
    }

    /**
     * 如果是收藏的帖子,还要弹出是否更新到最近的楼层对话框
     */
    final void handleBack() {
        // Only a favorited article with at least one loaded reply can prompt about the reading
        // floor. Every other case finishes the screen at once.
        if (article != null && article.IsFavorite && articleRecords.size() > 0) {
            boolean needPopUp = true;
            ToastUtils.logMessage(TAG, "lastVisiblePosition:" + lastVisiblePosition);
            int latest = 0;
            // Example: lastVisiblePosition 10 gives lastIndex 8. Ascending order then reads
            // articleRecords[6], while descending order reads articleRecords[7]. Any lastIndex of
            // 0 or less skips the prompt.
            int lastIndex = lastVisiblePosition - 2;
            if (lastIndex > 0) {
                if (sortAscending) {
                    // Ascending order needs lastIndex of at least 2 and a record at lastIndex-2.
                    // If either is missing, the prompt is skipped.
                    if (lastIndex - 2 >= 0 && lastIndex - 2 < articleRecords.size()) {
                        final BaseComment lastFloor = articleRecords.get(lastIndex - 2);
                        latest = lastFloor.FloorNumber;
                    } else {
                        needPopUp = false;
                    }
                } else {
                    if (lastIndex - 1 < articleRecords.size()) {
                        final BaseComment lastFloor = articleRecords.get(lastIndex - 1);
                        latest = lastFloor.FloorNumber;
                    } else {
                        needPopUp = false;
                    }
                }
            } else {
                needPopUp = false;
            }
            // With no prompt, only the reading footprint is saved here. The activity does not call
            // finish in this branch.
            if (!needPopUp) {
                saveFootprint(readPosition);
            } else {
                com.b.a.a.b dialogBuilder = new com.b.a.a.b(activity);
                // The prompt shows the computed floor, and CommentActionCallback receives the same
                // number.
                dialogBuilder.b("本次阅读到" + latest + "楼，是否更新收藏楼层？");
                dialogBuilder.c("确定");
                dialogBuilder.d("取消");
                dialogBuilder.a(new CommentActionCallback(this, latest));
                dialogBuilder.show();
            }
        } else {
            activity.finish();
        }
    }

    /**
     * Stores the article id, its LastFloorNumber, the given read position and the current order in
     * the background via CacheLoadTask. article must be non-null here.
     */
    final void saveFootprint(int readPosition) {
        DBArticleFootpoint record = new DBArticleFootpoint(articleId, article.LastFloorNumber,
                readPosition, replyOrder);
        new CacheLoadTask(activity, 5, new ActionResultListener(this))
                .execute(record);
    }

    /**
     * Back is handled on key up, which is where the platform's default back handling runs.
     * Returning true stops that default, so handleBack alone decides whether the screen closes.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Builds a three-step guide: the like and reply controls, then the floating button and the
     * more button, then the back button and a swipe hint. It relies on the views already being
     * measured.
     */
    final void showUserGuide() {
        List<GuideStep> guides = new ArrayList<GuideStep>();
        /** user guide 1 */
        GuideStep step1 = new GuideStep();
        step1.title = "帖子详情-点赞-评论";
        List<GuideTarget> targets1 = new ArrayList<GuideTarget>();
        step1.targets = targets1;
        ImageView praiseActionIconView = bottomBarHolder.praiseIcon;
        GuideTarget target1 = new GuideTarget();
        target1.name = "点赞";
        target1.view = praiseActionIconView;
        target1.highlightAnchor = true;
        target1.shapeRes = R.drawable.dn_user_guide_circle;
        target1.showText = true;
        target1.textRes = R.drawable.dn_user_guide_article_like_text;
        target1.textScale = 1.0f;
        target1.positionFlags = 256;
        // A fixed horizontal offset for the like target. The later targets derive their offset
        // from measured widths instead.
        target1.offsetX = 18;
        targets1.add(target1);

        LinearLayout praiseCommentLayout = bottomBarHolder.replyActionLayout;
        GuideTarget target2 = new GuideTarget();
        target2.name = "评论";
        target2.view = praiseCommentLayout;
        target2.highlightAnchor = true;
        target2.shapeRes = R.drawable.dn_user_guide_article_reply_rectangle;
        target2.showText = true;
        target2.textRes = R.drawable.dn_user_guide_article_reply_text;
        target2.textScale = 1f;
        target2.positionFlags = 256;
        targets1.add(target2);
        guides.add(step1);

        /** user guide 2 */
        GuideStep step2 = new GuideStep();
        step2.title = "帖子详情-悬浮按钮-更多";
        List<GuideTarget> targets2 = new ArrayList<GuideTarget>();
        step2.targets = targets2;

        View fbView = floatingMenu.getFloatingButton();
        GuideTarget target3 = new GuideTarget();
        target3.name = "帖子详情悬浮按钮";
        target3.view = fbView;
        target3.highlightAnchor = true;
        target3.shapeRes = R.drawable.dn_user_guide_circle;
        target3.showText = true;
        target3.textRes = R.drawable.dn_user_guide_article_floating_text;
        target3.textScale = 0.4f;
        target3.positionFlags = 132;
        // Half the floating button's measured width. This is 0 if the guide runs before the button
        // has been laid out.
        target3.offsetX = fbView.getMeasuredWidth() / 2;
        targets2.add(target3);

        View moreView = rightButton;
        GuideTarget target4 = new GuideTarget();
        target4.name = "更多";
        target4.view = moreView;
        target4.highlightAnchor = true;
        target4.shapeRes = R.drawable.dn_user_guide_circle;
        target4.showText = true;
        target4.textRes = R.drawable.dn_user_guide_article_detail_more_text;
        target4.textScale = 0.4f;
        target4.positionFlags = 68;
        target4.offsetX = moreView.getMeasuredWidth() / 2;
        targets2.add(target4);
        guides.add(step2);

        /** user guide 3 */
        GuideStep step3 = new GuideStep();
        step3.title = "帖子详情-返回-右滑";
        List<GuideTarget> targets3 = new ArrayList<GuideTarget>();
        step3.targets = targets3;
        View backView = closeButton;
        GuideTarget target5 = new GuideTarget();
        target5.name = "帖子详情返回";
        target5.view = backView;
        target5.highlightAnchor = true;
        target5.shapeRes = R.drawable.dn_user_guide_circle;
        target5.showText = true;
        target5.textRes = R.drawable.dn_user_guide_article_detail_back_text;
        target5.textScale = 0.4f;
        target5.positionFlags = 65;
        target5.offsetX = backView.getMeasuredWidth();
        targets3.add(target5);

        // The swipe hint points at the whole window, with highlightAnchor off, so no single view
        // is cut out.
        View rootView = activity.getWindow().getDecorView();
        GuideTarget target6 = new GuideTarget();
        target6.name = "帖子详情右滑";
        target6.view = rootView;
        target6.highlightAnchor = false;
        target6.shapeRes = R.drawable.dn_user_guide_circle;
        target6.showText = true;
        target6.textRes = R.drawable.dn_user_guide_slide;
        target6.textScale = 0.4f;
        target6.positionFlags = 1024;
        targets3.add(target6);
        guides.add(step3);

        // Hands all three steps to the guide manager named for this screen, with UserGuideCallback
        // built with this activity.
        userGuide.show(activity, guides, new UserGuideCallback(this));
    }

    /**
     * Opens the copy dialog for whatever text view is long-pressed. Any other view type is
     * ignored.
     */
    class CopyTextLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            if (v instanceof TextView) {
                // Exceptions from the copy dialog are only printed, so a failed copy never closes
                // the screen.
                try {
                    ClipboardUtils.showCopyDialog((TextView) v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false leaves the long press unconsumed, so the view can still run its own
            // long-click behaviour after the dialog opens.
            return false;
        }
    }
}
