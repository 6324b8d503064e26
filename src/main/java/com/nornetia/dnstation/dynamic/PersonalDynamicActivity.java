/*
 * Builds a user's profile screen. It has a header with avatar, level, fans, location and game-role
 * details, two tabs (an article timeline list and an album grid) in a ViewPager inside a pullable
 * scroll view, and a bottom bar to follow or chat. onCreate reads the initial tab and calls
 * initAll, which builds every view first and then requests the user by id or name, passing
 * PersonalInfoCallback to receive the result. bindUserInfo and updateAttentionButton fill the
 * views from the userInfo field and do nothing while it is null. Each tab pages with a cursor kept
 * here, timestamp for articles and lastAlbumId for albums, and the refresh methods reset these
 * cursors before loading again.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.chat.ChatMainActivity;
import com.nornetia.dnstation.dynamic.adapter.AlbumAdapter;
import com.nornetia.dnstation.dynamic.adapter.ArticleListAdapter;
import com.nornetia.dnstation.dynamic.adapter.TabPagerAdapter;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.dynamic.model.BaseAlbum;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.utils.ScreenUtil;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.imageviewer.ImageZoomDialog;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.NetworkUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalDynamicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Profile being shown; null until the user-info request delivers one, and bindUserInfo and
     * updateAttentionButton return early while it is null.
     */
    UserInfo userInfo;
    HeaderViews headerViews;
    int avatarSize;
    private List<View> pages;
    private ImageView backgroundImage;
    PullToRefreshGridView albumGrid;
    AlbumAdapter albumAdapter;
    TabPageIndicator tabIndicator;
    PullToRefreshListView articleList;
    ViewPager viewPager;
    PersonalPullScrollView scrollView;
    public LinearLayout scrollContainer;
    private View headerView;
    View bottomBar;
    private TextView attentionButton;
    private ImageView attentionIcon;
    private TextView chatButton;
    TextView userNameView;
    ImageView updateBgButton;

    ArticleListAdapter articleAdapter;
    List<BaseArticle> articles = new ArrayList<BaseArticle>();
    List<BaseAlbum> albums = new ArrayList<BaseAlbum>();
    /**
     * Timeline cursor sent as the ts parameter; 0 asks for the first page and is restored by
     * refreshTimeline.
     */
    long timestamp = 0;
    /**
     * Album cursor sent as lastId; 0 asks for the first page and is restored by refreshAlbums.
     */
    int lastAlbumId = 0;

    public boolean articlesLoading = false;
    public boolean albumsLoading = false;
    public boolean articlesEnded = false;
    public boolean albumsEnded = false;

    /**
     * Tab index from the "tab" extra, default 0, which is the article list in the page order set
     * by initTabs.
     */
    int initialTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_personal_dynamic_layout);
        initialTab = getIntent().getIntExtra("tab", 0);
        initAll();
    }

    private void initAll() {
        // All views are built before the user request starts, since its callback fills them.
        // initHeader also has to come before initTabs, which hands backgroundImage to the scroll
        // view as its pull header.
        initHeader();
        initTabs();
        initBottomBar();
        loadUserInfo(new PersonalInfoCallback(this));
    }

    private void loadUserInfo(final LoadCallback userCallBack) {
        // -1 marks a missing id, and only positive ids are used. Example: user_id 42 requests
        // ".../GetUserInfo/42"; with no id and the name "a b", the name is URL-encoded into
        // "?UserName=a%20b".
        int userId = getIntent().getIntExtra("user_id", -1);
        String userName = getIntent().getStringExtra("user_name");
        String url = null;
        if (userId > 0) {
            url = ApiUrls.getUrl(activity, "/api/User/GetUserInfo") + "/" + userId;
        } else if (userName != null && !"".equals(userName.trim())) {
            url = ApiUrls.getUrl(activity, "/api/User/GetUserInfo") + "?UserName=" + Uri.encode(userName);
        }
        // Neither extra identifies a user, so the callback is told at once and no request is sent.
        if (url == null) {
            userCallBack.onNoId();
            return;
        }

        // The loading dialog is shown here and also handed to the request.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HttpClient.get(activity, url, null, new UserInfoTypeToken(this).getType(),
                new UserInfoLoadSuccessListener(this, userCallBack), new UserInfoLoadErrorListener(this, userCallBack),
                loadingDialog);
    }

    private void initHeader() {
        backgroundImage = (ImageView) findViewById(R.id.job_bg_iv);
        // Starts with a bundled default background image; onActivityResult replaces it when a new
        // background comes back.
        loadBackground("drawable://2130837963");
        headerView = findViewById(R.id.personal_dynamic_header);
        avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
        headerViews = new HeaderViews(headerView);

        View container = findViewById(R.id.personal_dynamic_container);
        actionBarRoot = (LinearLayout) container.findViewById(R.id.base_custom_actionbar_root_ll);
        if (actionBarRoot != null) {
            actionBarLayout = (RelativeLayout) container.findViewById(R.id.base_custom_actionbar_rl);
            if (actionBarLayout != null) {
                // On API 19 and later the action bar gets a top margin equal to the status bar
                // height, which pushes it below the status bar area. It then starts transparent,
                // and updateTitle toggles this later.
                if (Build.VERSION.SDK_INT >= 19) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBarLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(activity), 0, 0);
                    }
                }
                setActionBarTransparent(true);
            }
            // The title view doubles as the user-name view, and updateTitle writes into it.
            userNameView = titleView = (TextView) container.findViewById(R.id.base_custom_actionbar_title_tv);
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            closeButton = (ImageView) container.findViewById(R.id.base_custom_actionbar_left_iv);
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // The right action-bar icon is stored both as the inherited right button and as
            // updateBgButton.
            rightButton = updateBgButton = (ImageView) container.findViewById(R.id.base_custom_actionbar_right_iv);
            rightTextView = (TextView) container.findViewById(R.id.base_custom_actionbar_right_tv);
        }
    }

    private void initTabs() {
        // Both tab views are created first because they become the pager's pages below.
        initArticleList();
        initAlbumGrid();

        scrollContainer = (LinearLayout) findViewById(R.id.personal_dynamic_scrollContainer_1);
        scrollView = (PersonalPullScrollView) findViewById(R.id.personal_dynamic_scrollContainer);
        // The background image from initHeader becomes this scroll view's pull header, so
        // initHeader must already have run.
        scrollView.setHeader(backgroundImage);

        viewPager = (ViewPager) findViewById(R.id.vPager);
        pages = new ArrayList<View>();
        // Page order fixes the tab indexes: 0 is the article list and 1 is the album grid.
        pages.add(articleList);
        pages.add(albumGrid);
        viewPager.setAdapter(new TabPagerAdapter(pages));
        viewPager.setCurrentItem(0);
        tabIndicator = (TabPageIndicator) activity.findViewById(R.id.personal_dynamic_indicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new PersonalPageListener(this));
    }

    private void initArticleList() {
        articleList = (PullToRefreshListView) LayoutInflater.from(activity).inflate(R.layout.dn_personal_dynamic_list_layout, null);
        // BOTH enables pull-down and pull-up on the list; ArticleListRefreshListener decides what
        // each one does.
        articleList.setMode(PullToRefreshBase.Mode.BOTH);
        articleList.setOnRefreshListener(new ArticleListRefreshListener(this));
        articleList.setOnScrollListener(new TimelineScrollListener(this));
        articleList.getRefreshableView().addHeaderView(LayoutInflater.from(activity).inflate(R.layout.dn_blank_diver_view, null));
        // The adapter wraps the articles field itself, so clearing or removing from that list and
        // then notifying the adapter updates the list view.
        articleAdapter = new ArticleListAdapter(activity, articles);
        articleList.setAdapter(articleAdapter);
    }

    private void initAlbumGrid() {
        albumGrid = (PullToRefreshGridView) getLayoutInflater().inflate(R.layout.dn_personal_album_layout, null);
        albumGrid.setMode(PullToRefreshBase.Mode.BOTH);
        // Albums use the same shared-list pattern, and the adapter also gets the grid view itself.
        albumAdapter = new AlbumAdapter(activity, albums, albumGrid.getRefreshableView());
        albumGrid.setAdapter(albumAdapter);
        albumGrid.setOnRefreshListener(new AlbumGridRefreshListener(this));
        albumGrid.setOnScrollListener(new AlbumScrollListener(this));
        // An empty view with a fixed message, which the grid shows while albums is empty.
        View albumEmptyView = LayoutInflater.from(activity).inflate(R.layout.dn_global_empty_view, null);
        ((TextView) albumEmptyView.findViewById(R.id.dn_empty_text_tv)).setText(activity.getString(R.string.dn_empty_personal_album_list));
        albumGrid.setEmptyView(albumEmptyView);
    }

    private void initBottomBar() {
        bottomBar = findViewById(R.id.personal_action_bottom_ll);
        chatButton = (TextView) findViewById(R.id.chat_btn);
        attentionButton = (TextView) findViewById(R.id.attention_btn);
        attentionIcon = (ImageView) findViewById(R.id.attention_btn_icon);
    }

    final void bindUserInfo() {
        // Does nothing before the profile has loaded.
        if (userInfo == null) {
            return;
        }
        headerViews.headerInfoLayout.setVisibility(View.VISIBLE);
        headerViews.userNameText.setText(userInfo.UserName);
        headerViews.levelText.setText("LV " + userInfo.AppLevel);
        headerViews.levelNameText.setText(userInfo.LevelName);
        headerViews.fansCountText.setText("" + userInfo.FansCount);
        if (userInfo.VipDesc != null && !"".equals(userInfo.VipDesc.trim())) {
            headerViews.vipDescLayout.setVisibility(View.VISIBLE);
            headerViews.vipDescText.setText(userInfo.VipDesc);
        } else {
            headerViews.vipDescLayout.setVisibility(View.GONE);
        }
        // Province and city are joined with a space: "A" and "B" give "A B", only "A" gives "A ",
        // and neither gives the unknown-location text below.
        StringBuffer addressBuffer = new StringBuffer();
        if (userInfo.Province != null && !"".equals(userInfo.Province.trim())) {
            addressBuffer.append(userInfo.Province).append(" ");
        }
        if (userInfo.City != null && !"".equals(userInfo.City.trim())) {
            addressBuffer.append(userInfo.City);
        }
        headerViews.addressText.setVisibility(View.VISIBLE);
        if (addressBuffer.length() > 0) {
            headerViews.addressText.setText(addressBuffer.toString());
        } else {
            headerViews.addressText.setText("位置未知");
        }
        // Code 0 hides the gender icon, 1 and 2 pick one of two icons, and any other value leaves
        // the icon as it was.
        switch (userInfo.GenderCode) {
            case 0:
                headerViews.sexIcon.setVisibility(View.GONE);
                break;
            case 1:
                headerViews.sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.dn_sex_icon_male));
                break;
            case 2:
                headerViews.sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.dn_sex_icon_formale));
                break;
            default:
                break;
        }

        UserVerifyBadge.setVerifyBadge(userInfo, headerViews.avatarLayout);
        // Tapping the avatar opens the head image through openImageZoom.
        headerViews.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageZoom(userInfo.HeadImage);
            }
        });
        // The avatar is loaded from the same size variant that openImageZoom uses as its
        // thumbnail.
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(activity, userInfo.HeadImage, 4), headerViews.avatar,
                ImageOptions.getAvatarOptions(), new AvatarLoadingListener(this));

        // The role action is offered only when a non-blank character name exists.
        if (userInfo.CharacterName == null || "".equals(userInfo.CharacterName.trim())) {
            headerViews.viewRoleAction.setVisibility(View.GONE);
        } else {
            headerViews.viewRoleAction.setVisibility(View.VISIBLE);
            headerViews.viewRoleAction.setOnClickListener(new RoleInfoToggleListener(this));
        }
        if (userInfo.PartitionName == null || "".equals(userInfo.PartitionName.trim())) {
            headerViews.partAreaText.setVisibility(View.GONE);
        } else {
            headerViews.partAreaText.setVisibility(View.VISIBLE);
            // The partition name comes first, then four spaces and the world name when that is
            // non-empty.
            StringBuffer sb = new StringBuffer();
            sb.append(userInfo.PartitionName);
            if (userInfo.WorldName != null && !"".equals(userInfo.WorldName)) {
                sb.append("    ").append(userInfo.WorldName);
            }
            headerViews.partAreaText.setText(sb.toString());
        }
        // The role line is always shown: the character name with its level, or a not-bound text
        // when there is no character.
        if (userInfo.CharacterName == null || "".equals(userInfo.CharacterName.trim())) {
            headerViews.roleText.setVisibility(View.VISIBLE);
            headerViews.roleText.setText("未绑定角色");
        } else {
            headerViews.roleText.setVisibility(View.VISIBLE);
            headerViews.roleText.setText(userInfo.CharacterName + " (" + userInfo.Level + "级)");
        }
    }

    void loadBackground(String url) {
        ImageLoader.getInstance().displayImage(url, backgroundImage, new AspectRatioImageListener(this));
    }

    void openImageZoom(String url) {
        // The thumbnail URL is built from the original url before the blank check. Either value
        // that comes out blank is replaced by a bundled default image.
        String thumb100Url = ImageUrlBuilder.build(activity, url, 4);
        if (url == null || "".equals(url.trim())) {
            url = "drawable://2130837623";
        }
        if (thumb100Url == null || "".equals(thumb100Url.trim())) {
            thumb100Url = "drawable://2130837623";
        }
        // The zoom screen gets both URLs plus the avatar's on-screen position and size, which are
        // read just before it starts.
        Intent intent = new Intent(activity, ImageZoomDialog.class);
        intent.putExtra("img_url", url);
        intent.putExtra("def_img_url", thumb100Url);
        int[] itemLocation = new int[2];    //获取缩略图在屏幕中的位置
        headerViews.avatar.getLocationOnScreen(itemLocation);
        intent.putExtra("locationX", itemLocation[0]);
        intent.putExtra("locationY", itemLocation[1]);
        intent.putExtra("width", headerViews.avatar.getWidth());
        intent.putExtra("height", headerViews.avatar.getHeight());
        activity.startActivity(intent);
        // Zero enter and exit animations suppress the default activity transition.
        activity.overridePendingTransition(0, 0);
    }

    final void updateAttentionButton() {
        if (userInfo == null) {
            return;
        }
        // On one's own profile, where the id equals the logged-in user id stored in prefs, the
        // follow and chat bar is hidden.
        if (userInfo.UserId == prefs.getInt(NetworkUtils.loginUserIdKey)) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            // A FriendStatusCode of 1 or more means already following, so the button offers
            // unfollowing in grey; otherwise it offers following in the main color.
            if (userInfo.FriendStatusCode >= 1) {
                attentionButton.setText(activity.getString(R.string.status_cancel_attention_label));
                attentionButton.setTextColor(activity.getResources().getColor(R.color.dark_grey));
                attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.dn_user_home_icon_sub));
            } else {
                attentionButton.setText(activity.getString(R.string.status_attention_label2));
                attentionButton.setTextColor(activity.getResources().getColor(R.color.main_color));
                attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.dn_user_home_icon_add));
            }
            // Click handlers are attached only here, after userInfo is known, and onClick relies
            // on that.
            attentionButton.setOnClickListener(this);
            chatButton.setOnClickListener(this);
        }
    }

    /**
     * hasPulled true makes the action bar transparent and clears the title. False turns
     * transparency off and shows the user name once the profile has loaded.
     */
    public void updateTitle(boolean hasPulled) {
        setActionBarTransparent(hasPulled);
        if (hasPulled) {
            titleView.setText("");
        } else {
            if (userInfo != null) {
                titleView.setText(userInfo.UserName);
            }
        }
    }

    /**
     * Reads userInfo.UserId without a null check, so it must run only after the profile has
     * loaded. It asks for 16 albums after the lastAlbumId cursor.
     */
    final void loadAlbums() {
        String url = ApiUrls.getUrl(activity, "/api/Articles/GetAlbum") + "?";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userInfo.UserId + "");
        params.put("lastId", lastAlbumId + "");
        params.put("pageSize", "16");
        HttpClient.get(activity, url, params, new AlbumsTypeToken(this).getType(),
                new AlbumsResponseListener(this), null, loadingDialog);

    }

    /**
     * Resets the cursor and drops existing albums so the next load starts from the first page. The
     * dialog is only shown while the activity is not finishing.
     */
    final void refreshAlbums() {
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.show();
        }
        lastAlbumId = 0;
        albums.clear();
        loadAlbums();
    }

    /**
     * Requests one page of TIMELINE_PAGE_SIZE articles at cursor timestamp. The userId parameter
     * is left out until the profile has loaded.
     */
    final void loadTimeline() {
        String url = ApiUrls.getUrl(activity, "/api/Articles/User_Timeline") + "?pageSize=" + TIMELINE_PAGE_SIZE;
        Map<String, String> params = new HashMap<String, String>();
        if (userInfo != null) {
            params.put("userId", userInfo.UserId + "");
        }
        params.put("ts", timestamp + "");
        HttpClient.get(activity, url, params, new ArticlesTypeToken(this).getType(),
                new ArticlesResponseListener(this), null, loadingDialog);

    }

    final void refreshTimeline() {
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.show();
        }
        // The list is cleared and the adapter notified before the request, so old rows disappear
        // right away; timestamp 0 then asks for the first page.
        articles.clear();
        articleAdapter.notifyDataSetChanged();
        timestamp = 0;
        loadTimeline();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention_btn: // 关注
                // When already following (code 1 or more), an unfollow request is sent; otherwise
                // a follow request is sent. Each outcome goes to its own result listener.
                if (userInfo.FriendStatusCode >= 1) // 已关注
                {
                    FriendRequest friendRequest = new FriendRequest();
                    friendRequest.unfollow(activity, userInfo.UserId, new UnfollowResultListener(this));
                } else {
                    FriendRequest friendRequest = new FriendRequest();
                    friendRequest.follow(activity, userInfo.UserId, new FollowResultListener(this));
                }
                break;
            case R.id.chat_btn: // 聊天
                // Opens the chat screen with this user's id.
                new BuilderIntent(activity, ChatMainActivity.class)
                        .putExtra("user_id", userInfo.UserId)
                        .start();
                break;
            default:
                break;
        }

    }

    /**
     * Request code matched in onActivityResult for a changed background image.
     */
    public final static int REQUEST_BACKGROUND = 20;
    /**
     * Articles per timeline request, sent as pageSize.
     */
    public final static int TIMELINE_PAGE_SIZE = 10;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 14) { // 列表删除了
                // An operate value of 1 with a position removes that article. Out-of-range
                // positions are ignored, for example position 5 when there are 5 articles.
                if (data != null && data.getIntExtra("operate", 0) == 1) {
                    int pos = data.getIntExtra("position", -1);
                    if (pos >= 0 && pos < articles.size()) {
                        articles.remove(pos);
                        articleAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == REQUEST_BACKGROUND) {
                if (data != null) {
                    String bg = data.getStringExtra("BackgroundImg");
                    // A non-empty new background is stored on userInfo and displayed at once.
                    if (bg != null && bg.length() > 0) {
                        userInfo.BackgroundImg = bg;
                        loadBackground(bg);
                    }
                }
            }
        }
    }

    /**
     * View holder looked up once from the header view, so bindUserInfo can fill each view by
     * field.
     */
    class HeaderViews {
        public FrameLayout avatarLayout;
        public ImageView avatar;
        public TextView userNameText;
        public TextView levelText;
        public TextView levelNameText;
        public TextView viewRoleAction;
        public TextView fansCountText;
        public ImageView sexIcon;
        public TextView addressText;
        public TextView roleText;
        public TextView partAreaText;
        public View headerInfoLayout;
        public View roleInfoLayout;
        public View vipDescLayout;
        public TextView vipDescText;

        public HeaderViews(View parent) {
            headerInfoLayout = parent.findViewById(R.id.userinfo_ll);
            roleInfoLayout = parent.findViewById(R.id.role_info_ll);
            avatar = (ImageView) parent.findViewById(R.id.avatar);
            avatarLayout = (FrameLayout) parent.findViewById(R.id.avatarlayout);
            userNameText = (TextView) parent.findViewById(R.id.username_tv);
            vipDescLayout = parent.findViewById(R.id.vip_desc_ll);
            vipDescText = (TextView) parent.findViewById(R.id.vip_desc_tv);
            levelText = (TextView) parent.findViewById(R.id.level_tv);
            levelNameText = (TextView) parent.findViewById(R.id.level_name_tv);
            viewRoleAction = (TextView) parent.findViewById(R.id.view_role_action_tv);
            fansCountText = (TextView) parent.findViewById(R.id.fans_count_tv);
            sexIcon = (ImageView) parent.findViewById(R.id.sex_icon_iv);
            addressText = (TextView) parent.findViewById(R.id.address_tv);
            partAreaText = (TextView) parent.findViewById(R.id.part_area_tv);
            roleText = (TextView) parent.findViewById(R.id.role_tv);
        }

    }

    /**
     * Outcomes of loadUserInfo. It calls onNoId directly when no usable id or name was passed, and
     * hands the same callback to the request's success and error listeners.
     */
    interface LoadCallback {
        void onNoId();

        void onLoaded(UserInfo u);

        void onError();
    }

}
