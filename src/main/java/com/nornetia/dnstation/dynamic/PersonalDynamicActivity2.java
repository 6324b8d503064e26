/*
 * Shows one user's profile page: a header with the user's details, a two-tab ViewPager holding an
 * article timeline list and an album grid, and a bottom bar to follow the user or chat with them.
 * onCreate builds the header, title bar, tabs and bottom bar, then requests the user named by the
 * user_id or user_name intent extra through a callback object. The articles and albums lists are
 * shared with their adapters and the reply listeners. The refresh methods clear them and reset the
 * paging cursors timestamp and lastAlbumId; the load methods fetch from the current cursor and
 * read userInfo.UserId, so the user must be set first.
 */
package com.nornetia.dnstation.dynamic;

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

/**
 * 用户个人动态页面。
 */
public class PersonalDynamicActivity2 extends BaseActivity implements View.OnClickListener {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initAll, because every init step looks up its views in it.
        setContentView(R.layout.dn_personal_dynamic_v1_1_1_layout);
        
        //初始化页面;
        initAll();
    }

    /**
     * Album page of the pager. It is inflated from its own layout in initAlbumGrid rather than
     * found in the content view.
     */
    PullToRefreshGridView albumGrid;
    AlbumAdapter albumAdapter;
    View bottomBar;
    private TextView chatButton;
    private TextView attentionButton;
    private ImageView attentionIcon;
    /**
     * Article page of the pager, inflated separately in initArticleList.
     */
    PullToRefreshListView articleList;
    ArticleListAdapter articleAdapter;
    /**
     * User being shown, null until it is set from the profile request. bindUserInfo and
     * updateAttentionButton skip their work while it is null. loadAlbums, loadTimeline and onClick
     * read it directly.
     */
    UserInfo userInfo;
    
    /** 用户相册标签和微博标签的 ViewPager */
    ViewPager viewPager;
    /**
     * The order here fixes the tab indices: index 0 is the article list and index 1 is the album
     * grid.
     */
    private List<View> pageViews;
    TabPageIndicator tabIndicator;
    PersonalScrollView scrollView;
    
    /** 头部 */
    private View headerView;
    private UserInfoHeader headerHolder;
    /**
     * Pixel size of the large avatar dimension, read once in initHeader.
     */
    int avatarSize;

    /**
     * Handed to articleAdapter at construction. refreshTimeline, onActivityResult and the reply
     * handlers clear, remove from or append to it in place.
     */
    List<BaseArticle> articles = new ArrayList<BaseArticle>();
    List<BaseAlbum> albums = new ArrayList<BaseAlbum>();
    /**
     * Timeline paging cursor, sent as ts. refreshTimeline resets it to 0 before loading from the
     * start.
     */
    long timestamp = 0;

    /**
     * Album paging cursor, sent as lastId. refreshAlbums resets it to 0 and clears albums.
     */
    int lastAlbumId = 0;
    /**
     * Timeline page size. Album requests use PAGE_SIZE + 6, which is 16.
     */
    public static final int PAGE_SIZE = 10;

    public boolean articlesLoading = false;// 微博列表是否正在加载中
    public boolean albumsLoading = false;// 相册列表是否正在加载中

    //封装用户主信息的类（头像，名称，...）
    class UserInfoHeader {
        public View container;// 用户信息容器
        public ImageView avatar;// 用户头像
        public FrameLayout avatarLayout;//封装用户头像的外层布局
        public TextView partAreaText;// 用户大区信息
        public TextView roleText;// 用户绑定的角色
        public TextView fansCountText;// 用户粉丝数
        public TextView addressText;// 地址信息
        public TextView genderText;// 用户性别
        public View genderLayout;// 性别容器布局
        public ImageView genderIcon;// 用户的性别图标

        /**
         * Looks up each header child once so bindUserInfo can fill them directly. The view passed
         * in must be the header root that contains all these ids.
         */
        public UserInfoHeader(View view) {
            // 信息主容器
            container = view.findViewById(R.id.userinfo_ll);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            avatarLayout = (FrameLayout) view.findViewById(R.id.avatarlayout);
            partAreaText = (TextView) view.findViewById(R.id.part_area_tv);
            roleText = (TextView) view.findViewById(R.id.role_tv);
            fansCountText = (TextView) view.findViewById(R.id.fans_count_tv);
            addressText = (TextView) view.findViewById(R.id.address_tv);
            genderText = (TextView) view.findViewById(R.id.gender_tv);
            
            genderLayout = view.findViewById(R.id.gender_rl);
            genderIcon = (ImageView) view.findViewById(R.id.gender_icon_iv);
        }
    }

    /** 初始化 */
    private void initAll() {
        // All views are built before the user request is sent, so whatever handles its reply can
        // fill them.
        initHeader();
        initTabs();
        initBottomBar();
        loadUserInfo(new PersonalDynamicCallback(this));
    }
    
    /**
     * 显示用户信息
     */
    final void bindUserInfo() {
        
        // Sets the title only when the user name is non-blank.
        if(this.userInfo != null && this.userInfo.UserName != null && !"".equals(this.userInfo.UserName.trim()) && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.userInfo.UserName);
        }
        // Everything below needs a loaded user. With userInfo null the header stays as laid out.
        if (userInfo != null) {
            // 设置信息主容器可见
            headerHolder.container.setVisibility(View.VISIBLE);
            if(titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(userInfo.UserName);
            }
            // The zone line is PartitionName, followed by "-" and WorldName when that is
            // non-empty. For example, partition A and world B give "A-B". A blank partition hides
            // the line.
            if (userInfo.PartitionName != null && !"".equals(userInfo.PartitionName.trim())) {
                headerHolder.partAreaText.setVisibility(View.VISIBLE);
                StringBuffer bindText = new StringBuffer();
                bindText.append(userInfo.PartitionName);
                if(userInfo.WorldName != null && !"".equals(userInfo.WorldName)){
                    bindText.append("-").append(userInfo.WorldName);
                }
                headerHolder.partAreaText.setText(bindText.toString());
            } else {
                headerHolder.partAreaText.setVisibility(View.GONE);
            }

            // A blank CharacterName still shows the role line, with a fixed unbound-role label.
            if (userInfo.CharacterName != null && !"".equals(userInfo.CharacterName.trim())) {
                headerHolder.roleText.setVisibility(View.VISIBLE);
                headerHolder.roleText.setText(userInfo.CharacterName);
            } else {
                headerHolder.roleText.setVisibility(View.VISIBLE);
                headerHolder.roleText.setText("未绑定角色");
            }

            headerHolder.fansCountText.setText(userInfo.FansCount + "");

            // Without a Province the address line keeps its current visibility and shows a fixed
            // unknown-location label.
            if (userInfo.Province != null && !"".equals(userInfo.Province.trim())) {
                headerHolder.addressText.setVisibility(View.VISIBLE);
                headerHolder.addressText.setText(userInfo.Province + " " + userInfo.City);
            } else {
                headerHolder.addressText.setText("位置未知");
            }

            // GenderCode 0 hides the gender row. Codes 1 and 2 choose the text and icon. Any other
            // value leaves the row as laid out.
            switch (userInfo.GenderCode) {
                case 0:
                    headerHolder.genderLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    headerHolder.genderText.setText("男性");
                    headerHolder.genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.dn_user_home_icon_boy));
                    
                    break;
                case 2:
                    headerHolder.genderText.setText("女性");
                    headerHolder.genderIcon.setImageDrawable(getResources().getDrawable(R.drawable.dn_user_home_icon_girl));
                    
                    break;
                default:
                    break;
            }
            UserVerifyBadge.setVerifyBadge(userInfo, headerHolder.avatarLayout);
            headerHolder.avatar.setOnClickListener(new AvatarClickListener(this));
            // Loads the avatar asynchronously. The URL comes from ImageUrlBuilder given HeadImage
            // and 4, the same arguments openImageZoom passes for its built URL.
            ImageLoader.getInstance().displayImage(
                    ImageUrlBuilder.build(activity, userInfo.HeadImage, 4),
                    headerHolder.avatar,
                    ImageOptions.getDefaultOptions(),
                    new FitImageLoadListener(this));
        }
    }
    
    /**
     * Opens the image viewer for the avatar. The img_url extra carries the raw url and def_img_url
     * carries the built URL; each falls back to the same drawable URI when blank.
     * overridePendingTransition(0, 0) turns off the system transition animation.
     */
    private void openImageZoom(String url){
        String tempUrl = url;
        if(tempUrl == null || "".equals(tempUrl.trim())){
            tempUrl = "drawable://2130837623";
        }
        String imgUrl = ImageUrlBuilder.build(activity, url, 4);
        if(imgUrl == null || "".equals(imgUrl.trim())){
            imgUrl = "drawable://2130837623";
        }
        Intent intent = new Intent(activity, ImageZoomDialog.class);
        intent.putExtra("img_url" , tempUrl);
        intent.putExtra("def_img_url", imgUrl);
        // getLocationOnScreen fills the array with the avatar's x and y in screen pixels, and
        // these are passed on with its width and height.
        int[] positionInWindow = new int[2];
        headerHolder.avatar.getLocationOnScreen(positionInWindow);
        intent.putExtra("locationX", positionInWindow[0]);
        intent.putExtra("locationY", positionInWindow[1]);
        intent.putExtra("width", headerHolder.avatar.getWidth());
        intent.putExtra("height", headerHolder.avatar.getHeight());
        
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**-*用户信息的回调接口*-**/
    interface UserInfoCallback {
        /**
         * Called by loadUserInfo when the intent holds neither a positive user_id nor a non-blank
         * user_name.
         */
        public void onNoId();

        public void onLoaded(UserInfo userInfo);

        public void onError();
    }
    
    /**-*获得用户的详细信息*-**/
    private void loadUserInfo(final UserInfoCallback callback) {
        // 拼装获取用户信息接口URL
        String url = null;
        // A positive user_id wins, and user_name is used only when the id is missing or not
        // positive. For example, id 25 gives .../GetUserInfo/25. With no id, the name x gives
        // .../GetUserInfo?UserName=x, with the name URL-encoded.
        int userId = getIntent().getIntExtra("user_id", -1);
        String userName = getIntent().getStringExtra("user_name");
        if(userId > 0){
            url = ApiUrls.getUrl(activity, "/api/User/GetUserInfo");
            url += ("/" + userId);
        }else{
            if(userName != null && !"".equals(userName.trim())){
                url = ApiUrls.getUrl(activity, "/api/User/GetUserInfo");
                url += "?UserName=" + Uri.encode(userName);
            }
        }
        // With no usable key, the method reports through onNoId and returns without sending a
        // request or showing the dialog.
        if(url == null){
            callback.onNoId();
            return;
        }
        if(loadingDialog != null){
            loadingDialog.show();
        }
        
        // 获取用户信息的网络请求
        HttpClient.get(activity, url, null, new UserInfoTypeToken2(this).getType(),
                        new UserInfoResponseListener(this ,callback), 
                        new UserInfoFailureListener(this, callback), loadingDialog);
    }

    /** 初始化头部 */
    private void initHeader() {
        headerView = findViewById(R.id.personal_dynamic_header);// 寻找头部组件
        avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
        headerHolder = new UserInfoHeader(headerView);
        // The title bar is set up inside the header setup, so titleView exists before any user
        // data is bound.
        initTitlebar();
    }

    /** 初始化标签区 */
    private void initTabs() {
        // 初始化标签区的两个列表
        initArticleList();
        // Both pages must exist before they are added to pageViews below.
        initAlbumGrid();
        // 初始化ViewPager
        scrollView = (PersonalScrollView) findViewById(R.id.personal_dynamic_scrollContainer);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<View>();
        pageViews.add(articleList);
        pageViews.add(albumGrid);

        // 设置ViewPager的适配器
        viewPager.setAdapter(new TabPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        
        tabIndicator = (TabPageIndicator) activity.findViewById(R.id.personal_dynamic_indicator);
        // Once bound, the indicator takes over the pager's page-change events. That is why the
        // page listener below is set on the indicator, which forwards them.
        tabIndicator.setViewPager(viewPager);
        
        // 设置页面切换监控器
        tabIndicator.setOnPageChangeListener(new PersonalPageChangeListener(this));
    }

    // 初始化标题栏
    private void initTitlebar() {
        View view = findViewById(R.id.personal_dynamic_container);
        actionBarRoot = (LinearLayout) view.findViewById(R.id.base_custom_actionbar_root_ll);

        if(actionBarRoot != null) {
            actionBarLayout = (RelativeLayout) view
                    .findViewById(R.id.base_custom_actionbar_rl);
            if (actionBarLayout != null) {
                // From KitKat on, a top margin equal to the status bar height places the bar below
                // the status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionBarLayout.getLayoutParams();
                    if(params != null) {
                        params.setMargins(0, ScreenUtil.getStatusBarHeight(activity) ,0, 0);
                    }
                }
                setActionBarTransparent(true);
            }

            // These bar views are looked up only when actionBarRoot is found, so titleView may
            // stay null. bindUserInfo and updateTitle check it first.
            titleView = (TextView) view
                    .findViewById(R.id.base_custom_actionbar_title_tv);
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            closeButton = (ImageView) view
                    .findViewById(R.id.base_custom_actionbar_left_iv);       
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new CloseClickListener2(this));
            }

            rightButton = (ImageView) view
                    .findViewById(R.id.base_custom_actionbar_right_iv);
            rightTextView = (TextView) view
                    .findViewById(R.id.base_custom_actionbar_right_tv);
        }
    }
    
    /**  微博列表:动态的信息流  */
    private void initArticleList(){
        // 初始化微博列表组件
        articleList = (PullToRefreshListView) LayoutInflater.from(activity).inflate( R.layout.dn_personal_dynamic_list_layout, null);
        articleList.setMode(PullToRefreshBase.Mode.BOTH);// 设置可以上拉、下拉加载
        articleList.setOnRefreshListener(new PersonalListRefreshListener(this));// 设置加载更多的监听器（或者下拉更新）
        articleList.setOnScrollListener(new ArticleScrollListener(this));
        
        // The blank divider header sits above the first article and occupies list position 0, so
        // the list's item positions are one ahead of adapter positions.
        articleList.getRefreshableView().addHeaderView(LayoutInflater.from(activity).inflate(
                R.layout.dn_blank_diver_view, null));

        // The adapter holds the same articles list that the refresh and reply code modify.
        articleAdapter = new ArticleListAdapter(activity, articles);// 初始化微博组件的数据适配器
        articleList.setAdapter(articleAdapter);// 给微博组件设置适配器
    }

    /**-*初始化相册组件*-**/
    private void initAlbumGrid() {
        // 初始化相册布局组件
        albumGrid = (PullToRefreshGridView) getLayoutInflater().inflate(
                R.layout.dn_personal_album_layout, null);
        albumGrid.setMode(PullToRefreshBase.Mode.BOTH);// 设置可以上拉、下啦刷新加载

        // 初始化相册列表的数据适配器对象
        albumAdapter = new AlbumAdapter(activity, albums, albumGrid.getRefreshableView());

        // 相册列表组件绑定数据适配器对象
        albumGrid.setAdapter(albumAdapter);

        albumGrid.setOnRefreshListener(new PersonalGridRefreshListener(this));// 设置加载更多的监听器（或者下拉更新
        albumGrid.setOnScrollListener(new AlbumScrollListener(this));
        
        // The grid shows this view, with an empty-album message, when the album adapter has no
        // items.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.dn_global_empty_view, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.dn_empty_text_tv);
        emptyText.setText(activity.getString(R.string.dn_empty_personal_album_list));
        albumGrid.setEmptyView(emptyView);
    }
    
    /**
     * 初始化底部Bar,包含发送消息和关注按键
     */
    private void initBottomBar(){
        // Only looks up the views. Visibility and click listeners are set later in
        // updateAttentionButton, once a user is known.
        bottomBar = findViewById(R.id.personal_action_bottom_ll);
        chatButton = (TextView) findViewById(R.id.chat_btn);
        attentionButton = (TextView) findViewById(R.id.attention_btn);
        attentionIcon = (ImageView) findViewById(R.id.attention_btn_icon);
    }

    /**-*更新关注按钮的状态*-**/
    final void updateAttentionButton(){
        // When the shown UserId equals the logged-in id stored in prefs, the bar is hidden.
        // Otherwise a FriendStatusCode of 1 or more shows the unfollow style and anything lower
        // shows the follow style. Click listeners are attached only here, so the buttons do
        // nothing until this has run with a user.
        if(userInfo != null){
            if (userInfo.UserId == prefs.getInt(NetworkUtils.loginUserIdKey))//如果查看的是用户自己的主页
                bottomBar.setVisibility(View.GONE);
            else {
                bottomBar.setVisibility(View.VISIBLE);
                if (userInfo.FriendStatusCode >= 1) {
                    attentionButton.setText(activity.getString(R.string.status_cancel_attention_label));// 取消关注
                    attentionButton.setTextColor(activity.getResources().getColor(R.color.dark_grey));
                    attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.dn_user_home_icon_sub));
                } else {
                    attentionButton.setText(activity.getString(R.string.status_attention_label2));// 添加关注
                    attentionButton.setTextColor(activity.getResources().getColor(R.color.main_color));
                    attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.dn_user_home_icon_add));
                }
                attentionButton.setOnClickListener(this);
                chatButton.setOnClickListener(this);
            }
        }
    }
    
    /**-*更新标题栏背景*-**/
    public void updateTitle(boolean isTranslucent) {
        // Only changes the bar background. titleView is assigned in initTitlebar only after
        // actionBarRoot has been found.
        if(titleView != null){
            if (isTranslucent) {// 标题栏设置为半透明
                actionBarRoot.setBackgroundColor(activity.getResources().getColor(R.color.translucent2));
            } else {// 恢复标题栏的颜色
                actionBarRoot.setBackgroundColor(activity.getResources().getColor(R.color.action_bar_bg));
            }
        }
    }

    /** 加载更多相册 **/
    final void loadAlbums() {
        String url = ApiUrls.getUrl(activity, "/api/Articles/GetAlbum") + "?";
        
        Map<String, String> params = new HashMap<String, String>();
        // Reads userInfo without a null check, so this must run after the user has loaded. For
        // example, user 25 sends userId=25, lastId set to the current cursor, and pageSize=16.
        params.put("userId", userInfo.UserId + "");
        params.put("lastId", lastAlbumId + "");
        params.put("pageSize", (PAGE_SIZE + 6) + "");// 每页16条
        
        // 获得响应
        HttpClient.get(activity, url,
                params, new AlbumsTypeToken2(this).getType(), new AlbumsResponseListener2(this),
                null, loadingDialog);
    }

    /** 下拉刷新相册列表 */
    final void refreshAlbums() {
        // The dialog is shown only while the activity is not finishing.
        if(loadingDialog != null && !activity.isFinishing()){
            loadingDialog.show();
        }
        // The cursor is reset and the list cleared before loading, so the reply rebuilds the grid
        // from the first page.
        lastAlbumId = 0;
        albums.clear();// 清空相册列表
        loadAlbums();// 加载相册列表
    }
    /***-*加载和更新微博时间线*-***/

    /** 加载更多微博 */
    final void loadTimeline() {
        // pageSize goes into the URL query, while userId and ts go through the params map. Like
        // loadAlbums, this needs userInfo set.
        String url = ApiUrls.getUrl(activity, "/api/Articles/User_Timeline") + "?pageSize="+PAGE_SIZE;
        // 拼装参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userInfo.UserId + "");
        params.put("ts", timestamp + "");

        // 获取微博列表的响应
        HttpClient.get(activity, url, params, new ArticlesTypeToken2(this).getType(),
                new ArticlesResponseListener2(this),
                null, loadingDialog);
    }
    
    /** 下拉刷新微博 */
    final void refreshTimeline() {
        // Same guard against showing the dialog on a finishing activity as in refreshAlbums.
        if(loadingDialog != null && !activity.isFinishing()){
            loadingDialog.show();
        }
        // Unlike refreshAlbums, this tells the adapter at once, so the old articles disappear
        // before the reply arrives.
        articles.clear();// 清空文章列表
        articleAdapter.notifyDataSetChanged();
        timestamp = 0;
        loadTimeline();
    }
    
    /***-*底部关注和发送消息按钮的点击*-***/
    @Override
    public void onClick(View v) {
        // The attention button toggles on FriendStatusCode: 1 or more sends unfollow, anything
        // else sends follow. Each callback gets this activity so it can update the state. The chat
        // button opens chat with the shown user's id under user_id.
        switch (v.getId()) {
            case R.id.attention_btn:
                if (userInfo.FriendStatusCode >= 1) {// 已关注,则取消关注
                    new FriendRequest().unfollow(activity, userInfo.UserId, new UnfollowCallback(this));
                } else {// 未关注, 则添加关注
                    new FriendRequest().follow(activity, userInfo.UserId, new FollowCallback(this));
                }
                break;
            case R.id.chat_btn:
                 new BuilderIntent(activity, ChatMainActivity.class)
                     .putExtra("user_id", userInfo.UserId)
                     .start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. For request code 14, an operate extra of 1 removes the article
        // at the returned position.
        if (resultCode == -1) {
            switch (requestCode) {
                case 14:
                    if(data != null) {
                        int operate = data.getIntExtra("operate" , 0);
                        if(operate == 1) {// operate 为 1 时从列表移除该条目
                            int articlePosition = data.getIntExtra("position" , -1);
                            // The bounds check ignores a missing position (-1) and any index at or
                            // past the list's current size.
                            if(articlePosition >= 0 && articlePosition < articles.size()){
                                articles.remove(articlePosition);
                                articleAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
