/*
 * Shows the detail page of one novel, chosen by the "article_id" intent extra. onCreate looks up
 * the views and sets up a two-tab pager and a share button. loadArticle then fetches the article
 * through HttpClient with an ArticleLoadListener, and the bind and update methods copy fields of
 * the article field into the views. Clicks start favorite, follow, like, comment, profile and
 * reader actions; the network ones go through FriendRequest with callback objects bound to this
 * activity. The reader returns bookmarks through onActivityResult with request code 0, and this
 * activity is registered with it as FavoriteListener.
 */
package com.nornetia.dnstation.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.a.b;
import android.animation.PropertyValuesHolder;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseRawContent;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.novel.listener.FavoriteListener;
import com.nornetia.dnstation.novel.listener.ReaderProgressListener;
import com.nornetia.dnstation.novel.model.BookmarkModel;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ShareController;
import com.nornetia.dnstation.wenku8.reader.activity.Wenku8ReaderActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.main.MainPagerAdapter;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NovelDetailActivity extends BaseActivity implements View.OnClickListener, FavoriteListener {

    /**
     * Read from the "article_id" extra and -1 when absent; loadArticle sends a request only when
     * it is positive, and it is also the id used for favorites, likes and the default share link.
     */
    int articleId;

    ViewPager viewPager;
    TabPageIndicator tabIndicator;
    MainPagerAdapter pagerAdapter;

    /**
     * The update and bind methods and onFavoriteChanged dereference this directly, so they need it
     * set first; the click cases that use it check for null.
     */
    BaseArticle article;
    private ShareController shareDialog;
    /**
     * Set by setupReaderTabs to the BookmarkFragment; onActivityResult passes it the bookmark
     * returned from the reader.
     */
    ReaderProgressListener noteFragment;
    
    
    private FrameLayout avatarLayout;//用户的头像Layout视图
    private ImageView headerImage;//作者的头像
    private TextView authorNameText;//作者的昵称
    private TextView attentionText;
    private ImageView attentionIcon;
    private View attentionLayout;
    //小说的标题、作者、最后更新时间、最新章节、收藏总数、人气
    private TextView readCountText;//人气
    private TextView collectionCountText;//收藏
    private TextView lastChapterText;//章节
    private TextView dateText;//时间
    private TextView authorText;//作者
    private ImageView firstImage;//图片
    //收藏小说
    private ImageView collectionIcon;
    private TextView collectionText;
    private View collectionLayout;
    //离线下载
    private ImageView offlineIcon;
    private TextView offlineText;
    //评论点赞
    private TextView praiseCountText;
    private TextView commentCountText;
    private ImageView praiseIcon;
    private View praiseLayout;
    private View commentLayout;

    /**
     * Starts empty and receives its two fragments in setupReaderTabs, which then refreshes the
     * adapter and the indicator.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> tabTitles = new ArrayList<String>();
    
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.dn_v2_novel_detail_activity, true);
        // Setting the BELOW anchor to 0 clears that rule, so the action bar root is no longer
        // placed below another view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBarRoot.getLayoutParams();
        if (params != null) {
            params.addRule(RelativeLayout.BELOW, 0);
        }
        setNavBarVisible(true);
        
        // The view lookups must run before anything reads the view fields; they also register this
        // activity as the click listener for the cover, collection, attention, praise and comment
        // views.
        initBaseViews();
        initAuthorViews();
        initPraiseViews();
        

        articleId = getIntent().getIntExtra("article_id", -1);

        tabIndicator = (TabPageIndicator) findViewById(R.id.ti_novel_detail);
        viewPager = (ViewPager) findViewById(R.id.vp_list);

        // The pager pairs these two titles by index with the fragments that setupReaderTabs adds,
        // so the two orders must match.
        tabTitles.add("\u4e66\u7b7e");
        tabTitles.add("\u76ee\u5f55");

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);

        // rightButton comes from the base activity and may be null; when present it becomes the
        // share button.
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_v2_btn_navbar_share_selector));
            rightButton.setOnClickListener(new ShareButtonClickListener(this));
        }

        loadArticle();
    }

    /**
     * Builds the request URL by appending the id as a path segment, e.g. id 42 gives the base URL
     * for /api/Articles/Article followed by /42. The loading dialog is shown first and is also
     * passed to HttpClient.get, and the response type comes from ArticleTypeToken.
     */
    private void loadArticle() {

        if (articleId > 0) {

            String url = ApiUrls.getUrl(context, "/api/Articles/Article");

            url += "/" + articleId;

            if (loadingDialog != null)
                loadingDialog.show();

            Type type = new ArticleTypeToken(
                    this).getType();

            HttpClient.get(context, url, null, type,
                    new ArticleLoadListener(this),
                    null, loadingDialog);
        }
    }

    /**
     * Picks the like icon from IsLike and writes the like and reply counts in parentheses. A count
     * below 10000 appears as is, e.g. (9876). A larger count is divided by 10000 with integer
     * division and followed by a unit character, so 25300 shows as 2 plus that unit, because 25300
     * / 10000 = 2.
     */
    final void updatePraiseState() {
        if (article.IsLike) {
            praiseIcon.setImageDrawable(context.getResources().
                    getDrawable(R.drawable.dn_v2_btn_post_tabbar_like_active));
        } else {
            praiseIcon.setImageDrawable(context.getResources().
                    getDrawable(R.drawable.dn_v2_btn_post_tabbar_like_normal));
        }
        if (article.LikeCount / 10000 <= 0) {
            praiseCountText.setText("(" + article.LikeCount + ")");
        } else {
            praiseCountText.setText("(" + article.LikeCount / 10000 + "\u4e07)");
        }
        if (article.NovelReplyCount / 10000 <= 0) {
            commentCountText.setText("(" + article.NovelReplyCount + ")");
        } else {
            commentCountText.setText("(" + article.NovelReplyCount / 10000 + "\u4e07)");
        }
    }
    private void initPraiseViews() {
        praiseCountText = (TextView) findViewById(R.id.tv_praise_count);
        commentCountText = (TextView) findViewById(R.id.tv_comments_count);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        
        praiseLayout = findViewById(R.id.ll_praise);
        commentLayout = findViewById(R.id.ll_comment);
        
        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
    }

    private void initAuthorViews() {
        avatarLayout = (FrameLayout) findViewById(R.id.avatar_layout);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        authorNameText = (TextView) findViewById(R.id.tv_author_name);
        
        attentionIcon = (ImageView) findViewById(R.id.iv_attention);
        attentionText = (TextView) findViewById(R.id.tv_attention);
        attentionLayout = findViewById(R.id.rl_attention);
        
        attentionLayout.setOnClickListener(this);
    }
    private void initBaseViews() {
        firstImage = (ImageView) findViewById(R.id.iv_first);
        authorText = (TextView) findViewById(R.id.tv_author);
        dateText = (TextView) findViewById(R.id.tv_date);
        lastChapterText = (TextView) findViewById(R.id.tv_last_chapter);
        
        collectionCountText = (TextView) findViewById(R.id.dn_collection_tv);
        readCountText = (TextView) findViewById(R.id.dn_other_tv);
        
        collectionIcon = (ImageView) findViewById(R.id.iv_collection);
        collectionText = (TextView) findViewById(R.id.tv_collection);
        
        offlineIcon = (ImageView) findViewById(R.id.iv_offline);
        offlineText = (TextView) findViewById(R.id.tv_offline);
        
        collectionLayout = findViewById(R.id.rl_collection);
        collectionLayout.setOnClickListener(this);
        // The cover image is clickable; onClick opens the reader from it.
        firstImage.setOnClickListener(this);
    }

    /**
     * No LoginCallback is given, so nothing in this activity reacts when login finishes.
     */
    final void showLoginPrompt() {
        NetworkUtils.startLoginActivity((Activity) context, (NetworkUtils.LoginCallback) null);
    }

    final void showDeleteDialog() {
        b dialog = new b(
                context);
        dialog.a("").b("确认删除该帖子？").c("确认")
                .d("取消").a(new DeleteConfirmListener(this))
                .show();
    }

    /**
     * Forwards the action code and the article to FriendRequest.deleteArticle;
     * ArticleActionCallback receives the outcome.
     */
    final void submitArticle(int action, BaseArticle shareArticle) {
        FriendRequest request = new FriendRequest();
        request.deleteArticle(context, action, shareArticle,
                new ArticleActionCallback(this));
    }

    /**
     * addFavorite and removeFavorite only send the request for the given id; neither changes
     * IsFavorite or the button here, which is left to their callbacks or to onFavoriteChanged.
     */
    void addFavorite(int articleId) {
        FriendRequest request = new FriendRequest();
        request.addFavorite(context, articleId, null,
                new AddFavoriteCallback(this));
    }

    void removeFavorite(int articleId) {
        FriendRequest request = new FriendRequest();
        request.removeFavorite(context, articleId, null,
                new RemoveFavoriteCallback(this));
    }

    /**
     * Builds the share data from the article: the first image block's URL, the first non-blank
     * text paragraph and the share link, each with a fallback. Does nothing while article is null.
     */
    final void showShareDialog() {
        if (article != null) {
            // 取第一张图片作为分享图
            String img = null;
            // The first block with ResourceType 1 and a Pic supplies the image; if there is none,
            // img stays null.
            if (null != article.RawContents) {
                for (BaseRawContent content : article.RawContents) {
                    if (content.ResourceType == 1
                            && content.Pic != null) {
                        img = content.Pic.Url;
                        break;
                    }
                }
            }

            // 取第一段非空文字作为分享内容
            String content = context
                    .getString(R.string.dn_team_info_share_default_content);
            List<BaseRawContent> contents = article.RawContents;
            if (contents != null && contents.size() > 0) {
                for (BaseRawContent rawContent : contents) {
                    if (rawContent.ResourceType == 0
                            && rawContent.Paragraph != null
                            && rawContent.Paragraph.Text != null
                            && !"".equals(rawContent.Paragraph.Text.trim())) {
                        content = rawContent.Paragraph.Text;
                        break;
                    }
                }
            }

            // The default link is a string resource formatted with articleId; a non-blank
            // ShareLink on the article takes priority.
            String defaultShareLink = context.getString(
                    R.string.dn_team_info_share_target_url, articleId);
            String shareLink = defaultShareLink;
            if (article.ShareLink != null
                    && !"".equals(article.ShareLink.trim())) {
                shareLink = article.ShareLink;
            }
            shareDialog = ShareController.create(
                    articleId, content, null, article.Title,
                    img, shareLink, this, 1);
            shareDialog
                    .setCallback(new ShareActionListener(this));
            // Report options are shown only when the author's UserId differs from the logged-in
            // user id stored in prefs; with no UserInfo they stay hidden.
            int myUid = prefs.getInt(NetworkUtils.loginUserIdKey);
            if (article.UserInfo != null) {
                shareDialog.setShowReportOptions(myUid != article.UserInfo.UserId);
            } else {
                shareDialog.setShowReportOptions(false);
            }
            // The popup is given the current favorite state so its collect option matches the
            // page.
            shareDialog.setCollected(article.IsFavorite);
            shareDialog.showPopup(false);
        }
    }
    
    /**
     * Fills the author block (verify badge, avatar, name, follow button) and makes the avatar
     * clickable; with no UserInfo nothing changes and the avatar gets no click listener.
     */
    final void bindUserInfo() {
        if(article.UserInfo != null){
            UserVerifyBadge.setVerifyBadge(article.UserInfo, avatarLayout);
            
            imageLoader.displayImage(article.UserInfo.HeadImage, headerImage, ImageOptions.getAvatarOptions());
            
            authorNameText.setText("作者："+article.UserInfo.UserName);
            
            updateFollowState();
            
            headerImage.setOnClickListener(this);
        }
    }
    
    /**
     * A FriendStatus of 1 or more shows the followed style with the icon hidden, and 0 or below
     * shows the follow style. Both branches set the text, color and background, so each can fully
     * overwrite the other.
     */
    final void updateFollowState() {
        if (article.UserInfo != null) {
            if (article.FriendStatus >= 1) {
                attentionIcon.setVisibility(View.GONE);
                attentionText.setText("已关注");
                attentionText.setTextColor(getResources().getColor(R.color.white));
                attentionLayout.setBackgroundResource(R.drawable.dn_v2_btn_gray);
            } else {
                attentionIcon.setVisibility(View.VISIBLE);
                attentionIcon.setImageResource(R.drawable.dn_v2_ico_follow_blue);
                attentionText.setTextColor(getResources().getColor(R.color.dn_divider_reply));
                attentionText.setText("关注");
                attentionLayout.setBackgroundResource(R.drawable.dn_v2_btn_line_blue);
            }
        }
    }
    
    /**
     * Both branches set the text, background and icon, so calling this after any change to
     * IsFavorite fully redraws the button.
     */
    final void updateFavoriteState() {
        if (article.IsFavorite) {
            collectionText.setText("已收藏");
            collectionLayout.setBackgroundResource(R.drawable.dn_v2_btn_story_catalog_mark_active);
            collectionIcon.setImageResource(R.drawable.dn_v2_ico_mark_white);
        } else {
            collectionText.setText("收藏小说");
            collectionLayout.setBackgroundResource(R.drawable.dn_v2_btn_story_catalog_normal);
            collectionIcon.setImageResource(R.drawable.dn_v2_ico_mark_yellow);
        }
    }
    
    /**
     * The cover uses the first entry of Pics when that list is non-empty and falls back to Pic1,
     * with the same default cover as placeholder in both cases. A null LastUpCatalogName or
     * LastUpdateDate leaves only the label prefix. Ends by redrawing the favorite button.
     */
    final void bindArticleInfo(){
        //标题
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(article.Title);
        }
        //图片
        if (article.Pics != null && article.Pics.size() > 0) {
            imageLoader.displayImage(article.Pics.get(0).Url, firstImage, ImageOptions.withPlaceholder(
                    R.drawable.dn_v2_pic_story_cover_default_200x260,
                    R.drawable.dn_v2_pic_story_cover_default_200x260));
        } else {
            imageLoader.displayImage(article.Pic1, firstImage, ImageOptions.withPlaceholder(
                    R.drawable.dn_v2_pic_story_cover_default_200x260,
                    R.drawable.dn_v2_pic_story_cover_default_200x260));
        }
        //作者
        if (article.UserInfo != null) {
            authorText.setText("" + article.UserInfo.UserName);
        }
        //章节 最新章节
        if (article.LastUpCatalogName == null) {
            lastChapterText.setText("最新进度：");
        } else {
            lastChapterText.setText("最新进度："
                    + article.LastUpCatalogName);
        }
        //最后更新
        if (article.LastUpdateDate == null) {
            dateText.setText("最后更新：");
        } else {
            dateText.setText("最后更新："
                    + DateTimeUtils.formatServerTime(article.LastUpdateDate, true));
        }
        //收藏总数和人气
        readCountText.setText("人气：" + article.ReadCount);
        collectionCountText.setText("收藏：" + article.FavoriteCount);
        
        updateFavoriteState();
    }

    /**
     * Creates the bookmark and contents fragments and passes the contents fragment and this
     * activity to Wenku8ReaderActivity through its static setters. Needs article to be set, and
     * each call appends two more fragments to the list.
     */
    final void setupReaderTabs() {

        Bundle bundle = new Bundle();

        bundle.putInt("ArticleId", articleId);
        bundle.putString("article_title", article.Title);
        bundle.putBoolean("article_isfavor", article.IsFavorite);
        bundle.putSerializable("article", article);// 文章
        ContentFragment contentFragment = new ContentFragment();
        contentFragment.setArguments(bundle);

        // The bookmark fragment receives the same Bundle instance as the contents fragment, with
        // LastReadCatalogName added after the contents fragment's setArguments call.
        BookmarkFragment noteFragment = new BookmarkFragment();
        bundle.putString("LastReadCatalogName", article.LastReadCatalogName);
        noteFragment.setArguments(bundle);
        this.noteFragment = noteFragment;

        Wenku8ReaderActivity.setContentFragment(contentFragment);
        Wenku8ReaderActivity.setFavoriteListener(this);

        // Added bookmark first and contents second so they line up with the tab titles by index.
        fragments.add(noteFragment);
        fragments.add(contentFragment);

        // Both the adapter and the indicator are refreshed because the fragments were added after
        // onCreate attached them.
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Each case that needs the article checks it first, so taps before it is set do nothing,
        // except the praise case, which still plays the animation.
        switch (v.getId()) {
            case R.id.iv_first:
                if (article == null) break;
                // Request code 0 is the code onActivityResult checks before it treats the result
                // as a bookmark.
                startActivityForResult(new Intent(this,
                        Wenku8ReaderActivity.class).putExtra(
                        "ArticleId", article.ArticleId), 0);
                break;
            case R.id.rl_collection:
                if (article == null) break;
                // The current IsFavorite decides which request is sent; the field itself is not
                // flipped here.
                if (article.IsFavorite) {
                    removeFavorite(articleId);
                } else {
                    addFavorite(articleId);
                }
                break;
            case R.id.iv_header:
                if (article != null && article.UserInfo != null) {
                    new BuilderIntent(context,
                            PersonalDynamicActivity.class)
                            .putExtra("user_id",
                                    article.UserInfo.UserId)
                            .start();
                }
                break;
            case R.id.rl_attention:
                if (article == null || article.UserInfo == null) break;
                // A FriendStatus of 1 or more means followed, so this branch unfollows.
                if (article.FriendStatus >= 1) {
                    FriendRequest request = new FriendRequest();
                    request.unfollow(context, article.UserInfo.UserId,
                            new UnfollowCallback(this));
                } else {
                    FriendRequest request = new FriendRequest();
                    request.follow(context, article.UserInfo.UserId,
                            new FollowCallback(this));
                }
                
                
                break;
            case R.id.ll_praise:
                //点赞动画
                playPraiseAnimation();
                praiseArticle();
                break;
            case R.id.ll_comment:
                if (article == null) break;
                new BuilderIntent(
                        this,
                        NovelReplyListActivity.class)
                        .putExtra("article_id",
                                article.ArticleId)
                        .start();
                break;
            default:
                break;
        }
    }
    
    /**
     * Scales the like icon from 0.8 to 1.2 over 400 ms, then from 1.2 back to 1.0 over 200 ms;
     * before() starts the second animator only after the first ends.
     */
    private void playPraiseAnimation(){
        //点赞时播放的动画
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f);  
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f); 
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1.0f);  
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1.0f); 
        ObjectAnimator praiseimage1 = ObjectAnimator.ofPropertyValuesHolder(praiseIcon, scaleX1, scaleY1).setDuration(400);  
        ObjectAnimator praiseimage2 = ObjectAnimator.ofPropertyValuesHolder(praiseIcon, scaleX2, scaleY2).setDuration(200);  
        AnimatorSet animatorSet = new AnimatorSet();  
        animatorSet.play(praiseimage1).before(praiseimage2);
        animatorSet.start();
    }
    
    private void praiseArticle(){
        if(article != null){
            //点赞
            FriendRequest request = new FriendRequest();
            // Every tap sends this request again with 1 as the third argument; nothing here reads
            // or toggles IsLike, and PraiseCallback handles the reply.
            request.like(context, articleId, 1, new PraiseCallback(this));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Request code 0 with RESULT_OK is a bookmark coming back from the reader: the "data" bundle
     * is read, the bookmark tab is updated locally, and the mark is then posted to
     * CreateArticleMark. Any other result is forwarded to the share dialog if one has been
     * created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra("data");
            double markProgress = bundle.getDouble("markProgress");
            String markContent = bundle.getString("markContent");
            int floorNumber = bundle.getInt("floorNumber");
            int type = bundle.getInt("type");
            String catalogName = bundle.getString("catalogName");

            // The local BookmarkModel gets the catalog name, progress and floor; markContent and
            // the type go only into the server request.
            BookmarkModel bookmark = new BookmarkModel();
            bookmark.setCatalogName(catalogName);
            bookmark.setMarkProgress(markProgress);
            bookmark.setLastMarkFloorNumber(floorNumber);
            noteFragment.updateBookmark(bookmark);

            String url = ApiUrls.getUrl(this,
                    "/api/Discovery/CreateArticleMark");
            url = HttpClient.buildUrl(url);

            // JSONObject.put(String, double) throws for a NaN or infinite markProgress; the catch
            // then logs it, and the request is still sent with the four keys put before it.
            JSONObject jo = new JSONObject();
            try {
                jo.put("articleId", article.ArticleId);
                jo.put("floorNumber", floorNumber);
                jo.put("markType", type);
                jo.put("markContent", markContent);
                jo.put("markProgress", markProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Type jsonType = new BookmarkTypeToken(this)
                    .getType();
            // BookmarkSuccessListener and BookmarkErrorListener receive the outcome, and no
            // loading dialog is passed.
            HttpClient.post(this, url, jo.toString(), jsonType,
                    new BookmarkSuccessListener(this),
                    new BookmarkErrorListener(this), null);
        } else {
            if (shareDialog != null)
                shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called through FavoriteListener, which setupReaderTabs registers with Wenku8ReaderActivity;
     * it copies the new state into the article and redraws the favorite button.
     */
    @Override
    public void onFavoriteChanged(boolean favorite) {
        article.IsFavorite = favorite;
        updateFavoriteState();
        
    }

}
