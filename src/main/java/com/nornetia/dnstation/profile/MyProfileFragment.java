/*
 * Profile tab that shows either a logged-out panel or the user's avatar, level, bound game
 * character and daily sign-in state, plus a tool menu list supplied by the server. updateUserView
 * draws everything from the locally stored UserInfo, and updateToolMenus does the same for the
 * cached menu list. loadUserInfo, loadToolMenus and sign send HTTP requests whose listener classes
 * store the results and call back into those two methods. A login-status receiver registered in
 * onCreate and removed in onDestroy keeps the panels in step with login changes. Onboarding guides
 * run only once the view exists and the tab is visible: first a login guide, then a bind-role
 * guide.
 */
package com.nornetia.dnstation.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.FavoriteArticleActivity;
import com.nornetia.dnstation.dynamic.FriendListActivity;
import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.main.BaseFragment;
import com.nornetia.dnstation.profile.adapter.ToolMenuAdapter;
import com.nornetia.dnstation.profile.model.BaseToolMenu;
import com.nornetia.dnstation.utils.GuideManager;
import com.nornetia.dnstation.utils.GuideStep;
import com.nornetia.dnstation.utils.GuideStep.GuideTarget;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.main.App;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    
    /**
     * Shown only when logged out; updateUserView always gives it and hasLoginView opposite
     * visibilities.
     */
    private View noLoginView;
    private View hasLoginView;
    private Button loginButton;
    private FrameLayout avatarLayout;
    private ImageView avatarImage;
    private TextView nicknameView;
    private TextView levelTextView;
    private Button signButton;
    private View characterView;
    private TextView characterNameView;
    private ImageView characterIconView;
    private TextView characterLevelView;
    private View accountView;
    
    /**工具列表*/
    private ListView menuListView;
    private ToolMenuAdapter menuAdapter;
    /**
     * headImageUrl and jobImageUrl hold the last URLs passed to the image loader, so
     * updateUserView skips reloading an image that has not changed.
     */
    private String headImageUrl;
    private String jobImageUrl;
    
    /**
     * Package-visible so the response and error listeners can end the pull-to-refresh animation.
     */
    PullToRefreshScrollView refreshScrollView;
    
    /**
     * Last user snapshot. updateUserView and the my-home click overwrite it from storage, and
     * UserInfoResponseListener overwrites it from the server.
     */
    UserInfo userInfo;
    
    /**
     * Built with this fragment, so its broadcasts lead to updateUserView.
     */
    BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);
    
    /**
     * These two flags gate showGuideIfNeeded, because the visibility hint can arrive before the
     * view exists, and the guide targets are views looked up in initViews.
     */
    private boolean isUserVisible = false;
    private boolean isViewCreated = false;
    
    public static MyProfileFragment newInstance(int index) {
        MyProfileFragment fragment = new MyProfileFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy; unregistering a receiver that
        // was never registered throws, so both calls must stay in these matching lifecycle
        // methods.
        IntentFilter filter = new IntentFilter("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
        context.registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(loginReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.dn_profile_main_layout, null);
        
        // initViews must run before updateUserView, which dereferences the views it looks up.
        initViews();
        // Draws from the stored user at once; loadUserInfo then fetches fresh data and redraws on
        // success.
        updateUserView();
        if(NetworkUtils.isLoggedIn(context)) {
            loadUserInfo(false);
        }
        
        // The adapter has to exist before updateToolMenus calls setMenus on it. It is first filled
        // from the local cache, and loadToolMenus then refreshes that cache from the server.
        menuAdapter = new ToolMenuAdapter(context, null);
        menuListView.setAdapter(menuAdapter);
        updateToolMenus();
        loadToolMenus(false);
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so changes made to the stored user info on other screens appear
        // here.
        updateUserView();
        if (isUserVisible && isViewCreated) {
            showGuideIfNeeded();
        }
    }
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // Refetches user info each time the tab becomes visible while logged in.
        if (isVisibleToUser && NetworkUtils.isLoggedIn(context)) {
            loadUserInfo(false);
        }
        // Guides are also tried here, because the hint may arrive after onResume has already run.
        if (isUserVisible && isViewCreated) {
            showGuideIfNeeded();
        }
    }

    /**
     * UserInfoResponseListener stores the user and redraws on success; UserInfoErrorListener ends
     * the refresh and redraws from the stored copy.
     */
    void loadUserInfo(boolean isRefresh) {
        String url = ApiUrls.getUrl(context, "/api/User/GetUserInfo");
        Type type = new UserInfoTypeToken(this).getType();
        HttpClient.get(context, url, null, type, new UserInfoResponseListener(this),
                new UserInfoErrorListener(this), loadingDialog);
    }
    
    /**获取工具列表
     * @param isRefresh 为true时显示加载对话框
    */
    private void loadToolMenus(boolean isRefresh) {
        if (isRefresh) {
            loadingDialog.show();
        }
        String url = ApiUrls.getUrl(context, "/api/discovery/GetToolMenus");
        Type type = new ToolMenuTypeToken(this).getType();
        // On return code 0, ToolMenuResponseListener writes the list to the local cache and calls
        // updateToolMenus; on error the cached menus stay as they were.
        HttpClient.get(context, url, null, type, new ToolMenuResponseListener(this),
                new ToolMenuErrorListener(this), loadingDialog);
    }

    final void updateToolMenus() {
        // A null cached list hides the menu view entirely; an empty non-null list keeps it visible
        // with no rows.
        List<BaseToolMenu> list = BaseToolMenu.getToolMenus(context);
        if (list != null) {
            menuListView.setVisibility(View.VISIBLE);
            menuAdapter.setMenus(list);
            menuAdapter.notifyDataSetChanged();
        } else {
            menuListView.setVisibility(View.GONE);
        }

    }
    
    final void updateUserView() {
        // Only NetworkUtils.isLoggedIn decides which panel is shown; the logged-in details come
        // from the locally stored UserInfo, not from the network.
        if(NetworkUtils.isLoggedIn(context)) {
            noLoginView.setVisibility(View.GONE);
            hasLoginView.setVisibility(View.VISIBLE);
            characterView.setVisibility(View.VISIBLE);
            
            userInfo = UserInfo.getUserInfo(context);
            // With no stored user, the logged-in panel still shows, but its text views keep
            // whatever they held before.
            if(userInfo != null) {
                nicknameView.setText(userInfo.UserName);
                levelTextView.setText("LV."+userInfo.AppLevel+" "+userInfo.LevelName);
                UserVerifyBadge.setVerifyBadge(userInfo, avatarLayout);
                // Reloads the avatar only when its URL differs from the last one shown; a null URL
                // keeps the previous image.
                if (userInfo.HeadImage != null && !userInfo.HeadImage.equals(headImageUrl)) {
                    headImageUrl = userInfo.HeadImage;
                    ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(context, userInfo.HeadImage, 5), avatarImage, ImageOptions.getAvatarOptions());
                }
                if (userInfo.JobImage != null && !userInfo.JobImage.equals(jobImageUrl)) {
                    jobImageUrl = userInfo.JobImage;
                    ImageLoader.getInstance().displayImage(userInfo.JobImage, characterIconView, ImageOptions.withPlaceholder(R.drawable.dn_me_picture));
                }
                
                if(userInfo.CharacterName != null) {
                    characterNameView.setText(userInfo.CharacterName);
                }else {
                    characterNameView.setText("请绑定角色");
                }
                characterLevelView.setText("等级: "+userInfo.Level);
                
                // Start of the current day in the default time zone. For example, a sign at 09:30
                // today is not before it, so the button shows the signed text, while a sign at
                // 23:50 yesterday is before it, so sign-in is offered.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND,0);
                final Date today = c.getTime();
                
                Date lastSignDate = DateTimeUtils.parseServerTime(userInfo.LastSignDate);
                if(lastSignDate != null && !lastSignDate.before(today)) {
                    signButton.setText("已签到");
                } else {
                    // Only the not-yet-signed branch wires the sign button to this fragment's
                    // onClick.
                    signButton.setOnClickListener(this);
                    signButton.setText("签到");
                }

                // The account row shows when channel code 1 is absent and hides when it is
                // present; with a null code list its visibility is left unchanged.
                if(userInfo.UserChannelCodes != null && !userInfo.UserChannelCodes.contains(1)){
                    accountView.setVisibility(View.VISIBLE);
                }else if (userInfo.UserChannelCodes != null && userInfo.UserChannelCodes.contains(1)){
                    accountView.setVisibility(View.GONE);
                }
            }
            // Pull-to-refresh is enabled only in the logged-in branch; the logged-out branch below
            // disables it.
            showLoading(false);
            refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            noLoginView.setVisibility(View.VISIBLE);
            hasLoginView.setVisibility(View.GONE);
            showLoading(false);
            refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            characterView.setVisibility(View.GONE);
            accountView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Looks up every view the other methods use and routes their clicks to onClick. It must run
     * before updateUserView or any guide, since they read these fields.
     */
    private void initViews() {
        initTitleBar(rootView);
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("我");
        }
        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pulltorefresh_sv);
        refreshScrollView.setOnRefreshListener(new PullRefreshListener(this));

        menuListView = (ListView) rootView.findViewById(R.id.menus_lv);
        
        rootView.findViewById(R.id.my_home_rl).setOnClickListener(this);
        rootView.findViewById(R.id.my_fav_rl).setOnClickListener(this);
        rootView.findViewById(R.id.my_focus_rl).setOnClickListener(this);
        rootView.findViewById(R.id.my_fans_rl).setOnClickListener(this);
        rootView.findViewById(R.id.settings_rl).setOnClickListener(this);
        rootView.findViewById(R.id.my_score_rl).setOnClickListener(this);
        accountView = rootView.findViewById(R.id.account_rl);
        characterView = rootView.findViewById(R.id.character_rl);
        characterView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        
        noLoginView = rootView.findViewById(R.id.no_login_rl);
        
        hasLoginView = rootView.findViewById(R.id.has_login_rl);
        // Tapping the logged-in header opens the profile detail screen through onClick.
        hasLoginView.setOnClickListener(this);
        
        loginButton = (Button) rootView.findViewById(R.id.login_action_iv);
        loginButton.setOnClickListener(this);
        avatarLayout = (FrameLayout) rootView.findViewById(R.id.avatarlayout);
        
        avatarImage = (ImageView)rootView.findViewById(R.id.avatar);
        
        nicknameView = (TextView) rootView.findViewById(R.id.nickname_tv);
        levelTextView = (TextView)rootView.findViewById(R.id.level_tv);
        
        signButton = (Button) rootView.findViewById(R.id.sigin_action_btn);
        
        characterNameView = (TextView) rootView.findViewById(R.id.character_name_tv);
        characterIconView = (ImageView)rootView.findViewById(R.id.character_icon_iv);
        characterLevelView = (TextView) rootView.findViewById(R.id.character_level_tv);

    }

    private void openOfficialAccount(){
        JumpToBizProfile.Req req = new JumpToBizProfile.Req();
        req.toUserName = "YOUR_WECHAT_ACCOUNT_ID";
        req.profileType = 0;
        App.getWxApi().sendReq(req);
    }

    /**
     * Settings opens whatever the login state. Every other id needs a login, and any click while
     * logged out, including the login button, starts the login flow.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.settings_rl) {
            new BuilderIntent(context, SettingActivity.class).start();
        }
        else if(NetworkUtils.isLoggedIn(context)) {
            switch (v.getId()) {
            case R.id.has_login_rl:
                startActivity(new Intent(context, ProfileDetailActivity.class));
                break;
            case R.id.sigin_action_btn:
                sign();
                break;
            case R.id.character_rl:
                // Character binding opens only if the cached user has channel code 1. Otherwise,
                // including when nothing is cached, a toast shows the account_bind string.
                if(userInfo == null || userInfo.UserChannelCodes == null || !userInfo.UserChannelCodes.contains(1)){
                ToastUtils.showShortToast(context, context.getString(R.string.account_bind));
                }else {
                    new BuilderIntent(context, GameCharacterActivity.class).start();
                }
                break;
            case R.id.account_rl:
                NetworkUtils.loginWithThirdParty(context, 0, new LoginResultCallback(this));
                break;
            case R.id.my_home_rl:
                // Re-reads the stored user so the id and name passed on are current; nothing opens
                // if no user is stored.
                userInfo = UserInfo.getUserInfo(context);
                if(userInfo != null) {
                    new BuilderIntent(context, PersonalDynamicActivity.class).putExtra("user_id", userInfo.UserId).putExtra("user_name", userInfo.UserName).start();
                }
                break;
            case R.id.my_focus_rl:
                // The from extra picks the FriendListActivity mode: 3 for the focus row, 2 for the
                // fans row.
                new BuilderIntent(context, FriendListActivity.class).putExtra("from", 3).start();
                break;
            case R.id.my_fans_rl:
                new BuilderIntent(context, FriendListActivity.class).putExtra("from", 2).start();
                break;
            case R.id.my_fav_rl:
                new BuilderIntent(context, FavoriteArticleActivity.class).start();
                break;
            case R.id.my_score_rl:
                new BuilderIntent(context, DateActiveActivity.class).start();
                break;
            default:
                break;
            }
        } else {
            login();
        }
    }
    
    /**
     * UserInfoLoginCallback only stores the returned user and does not redraw; onResume and the
     * login-status receiver are the paths that call updateUserView.
     */
    final void login() {
        NetworkUtils.startLoginActivity(context, new UserInfoLoginCallback(this));
    }

    /**
     * Shows the dialog before the request, and SignResponseListener or SignErrorListener dismisses
     * it. Return code 0 leads to loadUserInfo, so the button picks up the new last sign date.
     */
    private void sign() {
        String url = ApiUrls.getUrl(context, "/api/User/Sign");
        Type type = new SignTypeToken(this).getType();
        if (loadingDialog != null)
            loadingDialog.show();

        HttpClient.get(context, url, null, type, new SignResponseListener(this),
                new SignErrorListener(this), loadingDialog);
    }
    
    /**
     * The login guide goes first, and only for logged-out users who have not finished it; every
     * other case falls through to the bind-role check.
     */
    private void showGuideIfNeeded() {
        if (!prefs.getBoolean("user_guide_profile") && !NetworkUtils.isLoggedIn(context)) {
            showLoginGuide();
        } else {
            showBindRoleGuideIfNeeded();
        }
    }

    /**
     * Returns early once the bind-role flag is set or when logged out. Otherwise the guide shows
     * only if the stored user's character name is null or empty, and a missing stored user shows
     * nothing.
     */
    final void showBindRoleGuideIfNeeded() {
        if (prefs.getBoolean("user_guide_bind_role") || !NetworkUtils.isLoggedIn(context)) {
            return;
        }

        UserInfo userInfo = UserInfo.getUserInfo(context);
        if (userInfo != null && (userInfo.CharacterName == null || "".equals(userInfo.CharacterName))) {
            showBindRoleGuide();
        }
    }
    
    /**
     * Builds a one-step guide that highlights the login button and passes completion to
     * LoginGuideCallback.
     */
    private void showLoginGuide() {
        List<GuideStep> steps = new ArrayList<GuideStep>();

        GuideStep step1 = new GuideStep();
        step1.title = "我-登录按钮";

        View targetLoginView = loginButton;
        GuideTarget t1 = new GuideTarget();
        t1.name = "我登录按钮";
        t1.view = targetLoginView;
        t1.highlightAnchor = true;
        t1.shapeRes = R.drawable.dn_user_guide_profile_login_rectangle;
        t1.showText = true;
        t1.textRes = R.drawable.dn_user_guide_profile_login_text;
        t1.textScale = 0.4f;
        t1.positionFlags = 68;
        // Offsets the guide by half the button's measured width, for example 60 for a 120-pixel
        // button; before the button is measured this is 0.
        t1.offsetX = targetLoginView.getMeasuredWidth() / 2;
        step1.targets = new ArrayList<GuideStep.GuideTarget>();
        step1.targets.add(t1);

        steps.add(step1);

        GuideManager gm = new GuideManager("我-登录引导");
        gm.show(context, steps, new LoginGuideCallback(this));
    }
    
    /**
     * One-step guide highlighting the character row; BindRoleGuideCallback marks it as seen when
     * it completes.
     */
    private void showBindRoleGuide() {
        List<GuideStep> steps = new ArrayList<GuideStep>();

        GuideStep step1 = new GuideStep();
        step1.title = "我-绑定角色";

        View targetBindView = characterView;
        final GuideTarget t1 = new GuideTarget();
        t1.name = "绑定角色";
        t1.view = targetBindView;
        t1.highlightAnchor = true;
        t1.shapeRes = R.drawable.dn_user_guide_bind_role_rectangle;
        t1.showText = true;
        t1.textRes = R.drawable.dn_user_guide_bind_role_text;
        t1.textScale = 1f;
        t1.positionFlags = 512;
        step1.targets = new ArrayList<GuideStep.GuideTarget>();
        step1.targets.add(t1);
        steps.add(step1);

        GuideManager gm = new GuideManager("我-绑定角色引导");
        gm.show(context, steps, new BindRoleGuideCallback(this));
    }
}
