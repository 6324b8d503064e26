/*
 * Shows the detail screen for one post. A header carries the author, title, body paragraphs,
 * pictures, link preview and any reposted original. Below it sits a paged reply list with sticky
 * headers, and a bottom bar handles liking and replying. onCreate reads the article id from the
 * intent and builds every view through initViews. It then binds an article that is already set, or
 * requests the article by id. Header sizes are computed once in initHeader and read later by
 * bindArticle. lastId, sortOrder and taUserId shape each reply request, and hasMore is cleared
 * whenever one is sent.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.CommentAdapter;
import com.nornetia.dnstation.dynamic.adapter.DynamicPicAdapter;
import com.nornetia.dnstation.dynamic.adapter.ReplyContentAdapter;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.dynamic.model.BaseLink;
import com.nornetia.dnstation.dynamic.model.BaseParagraph;
import com.nornetia.dnstation.dynamic.model.BasePic;
import com.nornetia.dnstation.dynamic.model.BaseRawContent;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.nornetia.dnstation.dynamic.timeline.TimelineTextUtil;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.nornetia.dnstation.utils.ShareController;
import com.nornetia.dnstation.widgets.FloatMenu;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ClipboardUtils;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ScreenUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.PullToRefreshStickyListHeadersListView;

/**
 * 动态详情页面.
 *
 */
public class DynamicDetailActivity3 extends BaseActivity implements View.OnClickListener {

    PullToRefreshStickyListHeadersListView listView; // 评论列表
    View footerView; // 评论列表页脚

    /**
     * The post being shown. It is null until assigned, and most binders and actions below check it
     * first, hiding views or doing nothing when it is absent.
     */
    BaseArticle article;
    /**
     * Width of a lone picture, set in initHeader to two thirds of picsWidth. It is used for both
     * the post's own single picture and a reposted one.
     */
    private int singlePicWidth;
    /**
     * Starts empty in onCreate.
     */
    List<BaseComment> comments;
    /**
     * Side length of the square link-preview thumbnail: two sevenths of picsWidth, from
     * initHeader.
     */
    int linkThumbSize;
    CommentAdapter commentAdapter;
    /**
     * Defaults to -1 when the intent has no "article_id" extra. loadArticle sends no request for
     * ids that are not positive.
     */
    private int articleId;
    /**
     * The value 2 selects the serialize-article title label in initViews. Any other value,
     * including the -1 default, selects the theme-article label.
     */
    private int typeCode;
    boolean doReply;
    private View headerView; // 动态列表头部
    private DetailHolder holder;
    private BottomBarHolder bottomBar;
    private View bottomBarView; // 底部Bar
    /**
     * Widths for the picture grids of the post itself and of the reposted original. Both are
     * derived from the screen width in initHeader.
     */
    private int picsWidth;
    private int originPicsWidth;
    /**
     * Cell sizes that fit three columns into picsWidth and originPicsWidth, with two horizontal
     * gaps between them.
     */
    private int picCellSize;
    private int originPicCellSize;
    /**
     * Smallest avatar dimension in pixels, read from resources in initHeader.
     */
    int avatarSize;

    private FloatMenu floatMenu;
    private ShareController shareController;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions avatarOptions = ImageOptions.getAvatarOptions();
    private DisplayImageOptions picOptions = ImageOptions.getPictureOptions();
    /**
     * Page length of ten. loadReplies writes the same number into its URL as a literal.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Id passed as lastId for paging. filterByAuthor resets it to 0 so the reply list restarts
     * from the first page.
     */
    int lastId = 0;
    /**
     * Reported by canLoadMore. loadReplies sets it to false at the moment each request is sent.
     */
    boolean hasMore = true;
    private boolean loading = false;
    /**
     * Sent unchanged as the "order" query parameter of every reply request.
     */
    int sortOrder = 0;
    /**
     * Sent as "tauserid". It is 0 for all replies, or the author's user id once
     * filterByAuthor(true) has run.
     */
    int taUserId = 0; //楼主Id
    /**
     * Three icon resources handed to FloatMenu in this order. Taps on the menu go to
     * DetailSortMenuListener.
     */
    private int[] floatMenuIcons = new int[]{R.drawable.dn_float_icon_refresh,
            R.drawable.dn_float_icon_view_asc,
            R.drawable.dn_float_icon_jump};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_detail_layout3);
        //设置沉浸模式
        setImmersiveMode(false);

        // The list is created before any reply request can run.
        comments = new ArrayList<BaseComment>();
        // All three extras have fallbacks, so a bare intent still yields id -1, no reply action
        // and type -1.
        articleId = getIntent().getIntExtra("article_id", -1);
        doReply = getIntent().getBooleanExtra("do_reply", false);
        typeCode = getIntent().getIntExtra("type_code" , -1);

        // initViews assigns listView and the header holder, so it must run before the adapter is
        // attached and before anything is bound.
        initViews();
        commentAdapter = new CommentAdapter(context);
        commentAdapter.setSeeTop(true);
        listView.setAdapter(commentAdapter);

        // The article field has not been set at this point, so the usual path is loadArticle. The
        // other branch binds the header, shows the bottom bar and requests the first reply page
        // with the loading dialog.
        if (article != null) {
            bindArticle();
            updateBottomBar();
            loadReplies(0, true);
        } else {
            loadArticle();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping either the reply label or the reply edit box opens the reply popup instead of
        // typing inline.
        switch (v.getId()) {
            case R.id.reply_action_tv:
            case R.id.reply_content_et:
                onReplyClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // shareController exists only after showShare has run. Results that arrive before that are
        // passed to the base class alone.
        super.onActivityResult(requestCode, resultCode, data);
        if (shareController != null) {
            shareController.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void initViews() {
        //设置标题栏文字
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            // The title label depends only on the type code from the intent, not on the loaded
            // article.
            if (typeCode == 2)
                titleView.setText(context.getString(R.string.dn_serialize_article_label));
            else
                titleView.setText(context.getString(R.string.dn_theme_article_label));
        }

        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_titlebar_icon_more));
            // The title-bar "more" button gets an EmptyClickListener built with this activity.
            rightButton.setOnClickListener(new EmptyClickListener(this));
        }

        listView = (PullToRefreshStickyListHeadersListView) this
                .findViewById(R.id.sticky_lv);
        // The item-click, touch and scroll listeners all receive this activity.
        listView.setOnItemClickListener(new DetailItemClickListener(this));

        listView.setOnTouchListener(new DetailTouchListener(this));
        listView.setOnScrollListener(new DetailScrollListener(this));

        bottomBarView = findViewById(R.id.dynamic_action_bottom_ll);
        // bottomBar must exist before updateBottomBar dereferences it.
        initBottomBar();

        LayoutInflater li = LayoutInflater.from(context);

        // The header is inflated with no parent. initHeader then looks up its child views and
        // computes the size fields.
        headerView = li.inflate(R.layout.dynamic_detail_header_layout, null);
        initHeader();

        listView.a(headerView);

        footerView = li.inflate(R.layout.global_list_footer_layout, null);
        listView.c(footerView);

        // The float menu is built with the icon array and shown right away.
        floatMenu = new FloatMenu(context, null, floatMenuIcons, new DetailSortMenuListener(this));
        if (floatMenu != null && !floatMenu.isShowing()) {
            floatMenu.show();
        }
    }

    //获得赞赏列表。
    public void loadLikes() {
        // Requests the first five likers of the post: pageSize 5 and lastId 0. For article 42 the
        // query is "?articleId=42&pageSize=5&lastId=0".
        String url = ApiUrls.getUrl(context, "/api/Articles/ArticleLikes") + "?articleId=" + articleId + "&pageSize=5&lastId=0";
        // DetailPraiseTypeToken supplies the generic Type that HttpClient uses to parse the reply.
        Type t = new DetailPraiseTypeToken(this).getType();
        HttpClient.get(context, url, null, t, new DetailPraiseCallback(this), null, null);
    }

    private void initBottomBar() {
        bottomBar = new BottomBarHolder(bottomBarView);
    }

    private void initHeader() {
        // Binds the header's child views once. Every later bindArticle call writes into this same
        // holder.
        holder = new DetailHolder(headerView);
        holder.avatarLayout.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_OPEN_PROFILE));
        holder.userNameView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_OPEN_PROFILE));
        holder.originLayout.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_OPEN_ORIGINAL));
        // The title view uses the checked open-original action, while the surrounding layout uses
        // the plain one.
        holder.originTitleView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_OPEN_ORIGINAL_CHECKED));
        holder.followButton.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_TOGGLE_FOLLOW));

        // Worked example: screenWidth 720, grid_view_margin 16 and spacing 8. margin is then 32,
        // and 720 > 600 selects the first branch. picsWidth = 720*4/5-32 = 544 and picCellSize =
        // (544-16)/3 = 176. singlePicWidth = 544*2/3 = 362 and linkThumbSize = 544*2/7 = 155.
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin);
        margin = margin * 2;

        // margin2 reads the same dimension as margin, so picsWidth and originPicsWidth come out
        // equal.
        int margin2 = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin);
        margin2 = margin2 * 2;

        //判断设备为pad还是phone
        if (screenWidth > 600) {
            //pad
            picsWidth = screenWidth * 4 / 5 - margin; // 计算图片宽度
            originPicsWidth = screenWidth * 4 / 5 - margin2; // 计算图片宽度
        } else {
            picsWidth = screenWidth - margin; // 计算图片宽度
            originPicsWidth = screenWidth - margin2; // 计算图片宽度
        }
        // Three cells with two gaps between them fill the grid width. Integer division drops any
        // remainder pixels.
        picCellSize = (picsWidth - context.getResources().getDimensionPixelSize(
                R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;
        originPicCellSize = (originPicsWidth - context.getResources().getDimensionPixelSize(
                R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;

        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_smallest);

        // Integer arithmetic truncates: 544*2/3 gives 362.
        singlePicWidth = picsWidth * 2 / 3;

        linkThumbSize = picsWidth * 2 / 7;
    }

    final void updateBottomBar() {
        // With an article the bar is shown and wired up. Without one the bar is removed from
        // layout.
        if (article != null) {
            bottomBarView.setVisibility(View.VISIBLE);
            bottomBar.praiseCheckBox.setChecked(article.IsLike);
            // On the first call the box is checked before any listener is attached, so restoring
            // IsLike is not reported as a change.
            bottomBar.praiseCheckBox.setOnCheckedChangeListener(new DetailCheckedListener(this));
            bottomBar.replyActionView.setOnClickListener(this);
            bottomBar.replyEditText.setOnClickListener(this);
        } else {
            bottomBarView.setVisibility(View.GONE);
        }
    }

    final void updateFollowButton() {
        if (article != null) {
            // The logged-in user's id is read from prefs under "login_user_id".
            int loginId = prefs.getInt("login_user_id");
            // Hidden for a post with no author info, and for the viewer's own post.
            if (article.UserInfo == null || article.UserInfo.UserId == loginId) {
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
                // Any positive FriendStatus shows the followed label and icon, while 0 or below
                // shows the follow label. Both states share the same text color and background.
                if (article.FriendStatus > 0) {
                    holder.followButton.setText(context.getString(R.string.status_has_attention_label));
                    holder.followButton.setTextColor(context.getResources().getColor(R.color.white));
                    holder.followButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.dn_icon_user_has_attention_white), null, null, null);
                    holder.followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dn_btn_yellow_selector));
                } else {
                    holder.followButton.setText(context.getString(R.string.focus_label));
                    holder.followButton.setTextColor(context.getResources().getColor(R.color.white));
                    holder.followButton.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.dn_icon_user_attention_white), null, null, null);
                    holder.followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dn_btn_yellow_selector));
                }
            }
        } else {
            holder.followButton.setVisibility(View.GONE);
        }
    }

    /**
     * 构造测试用的动态内容
     */
    private List<BaseRawContent> buildSampleContent() {

        // Builds four fixed entries: paragraph, picture, picture, paragraph. Each is wrapped in
        // BaseRawContent with type 1 for a paragraph and 2 for a picture.
        List<BaseRawContent> rawContents = new ArrayList<BaseRawContent>();
        BaseParagraph para = new BaseParagraph();
        para.Text = "伟大的成就@测试用户 我的链接http://www.baidu.com 我知道了";
        BaseRawContent rc = new BaseRawContent(1, para);
        rawContents.add(rc);

        BasePic p = new BasePic();
        p.Url = "http://c.hiphotos.baidu.com/image/h%3D300/sign=791a043fdbc451dae9f60aeb86fc52a5/dbb44aed2e738bd4d1d32e50a78b87d6267ff9e5.jpg";
        // These dimensions give the picture's aspect ratio. With singlePicWidth 362, the 182x273
        // picture would be 362*273/182 = 543 tall.
        p.Width = 182;
        p.Height = 273;
        BaseRawContent rc2 = new BaseRawContent(2, p);
        rawContents.add(rc2);

        p = new BasePic();
        p.Url = "http://d.hiphotos.baidu.com/image/h%3D360/sign=e8f4f1e58344ebf872716239e9f8d736/37d12f2eb9389b50cc5628b48135e5dde6116eaf.jpg";
        p.Width = 411;
        p.Height = 273;
        rc2 = new BaseRawContent(2, p);
        rawContents.add(rc2);

        BaseParagraph para2 = new BaseParagraph();
        para2.Text = "啊都放假啊酸辣粉假设法律将按时发生家里附近啊酸辣粉的， 阿斯顿飞就阿里风加速了发动机阿斯兰看，阿发反馈，，撒的发生";
        BaseRawContent rc3 = new BaseRawContent(1, para2);
        rawContents.add(rc3);
        return rawContents;
    }

    /**
     * Shows a tag label colored by its text. A null or empty tag makes the view INVISIBLE, so it
     * keeps its space in the layout.
     */
    private void setTag(View container, TextView tv, String tag) {
        if (tag != null && !tag.equals("")) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(tag);

            Resources r = context.getResources();
            // The tag is compared with localized resource strings, so only exact matches pick red,
            // green or purple. Every other text falls to blue.
            if (r.getString(R.string.dn_article_tag_hot_label).equals(tag)) {
                tv.setTextColor(r.getColor(R.color.dn_tag_text_red_color));
                tv.setBackgroundDrawable(r.getDrawable(R.drawable.dn_tag_bg_red));
            } else if (r.getString(R.string.dn_article_tag_serialize_label).equals(
                    tag)) {
                tv.setTextColor(r.getColor(R.color.dn_tag_text_green_color));
                tv.setBackgroundDrawable(r.getDrawable(R.drawable.dn_tag_bg_green));
            } else if (r.getString(R.string.dn_article_tag_good_label).equals(tag)) {
                tv.setTextColor(r.getColor(R.color.dn_tag_text_purple_color));
                tv.setBackgroundDrawable(r.getDrawable(R.drawable.dn_tag_bg_purple));
            } else {
                tv.setTextColor(r.getColor(R.color.dn_tag_text_blue_color));
                tv.setBackgroundDrawable(r.getDrawable(R.drawable.dn_tag_bg_blue));
            }
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the header from article in sections: title, body, follow button, author, pictures,
     * reposted original and link. Each section shows or hides its own views. It must run after
     * initHeader, because it reads holder and the size fields set there.
     */
    final void bindArticle() {
        if (article != null) {
            headerView.setVisibility(View.VISIBLE);
            // 绑定文章内容
            holder.tagView.setVisibility(View.GONE);

            // A title made only of whitespace counts as empty and hides the view.
            if (article.Title != null && !"".equals(article.Title.trim())) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(article.Title);
                TimelineTextUtil.applyLinks(holder.titleView);
                // A long press on the title offers to copy its text.
                holder.titleView.setOnLongClickListener(new CopyTextLongClickListener());
            } else {
                holder.titleView.setVisibility(View.GONE);
            }

            List<BaseRawContent> contents = article.RawContents;
            // A new adapter is built over the article's raw content list on every bind.
            ReplyContentAdapter adapter = new ReplyContentAdapter(context, contents);
            holder.contentListView.setAdapter(adapter);

            // Follow-button state is refreshed as part of every bind.
            updateFollowButton();


            UserSimpleInfo user = article.UserInfo;
            if (user != null) {
                holder.userNameView.setText(user.UserName);
                // The avatar URL is built through ImageUrlBuilder, and loading reports to
                // DetailImageSizeListener.
                imageLoader.displayImage(ImageUrlBuilder.build(context, user.HeadImage, 4),
                        holder.avatarView, avatarOptions, new DetailImageSizeListener(this));
                // The posting time is hidden and the last reply date is shown in short server-time
                // format in its place.
                holder.timeView.setVisibility(View.GONE);
                holder.lastReplyView.setVisibility(View.VISIBLE);
                holder.lastReplyView.setText(DateTimeUtils.formatShortServerTime(article.LastReplyDate , true));
                holder.roleView.setVisibility(View.GONE);
                holder.areaView.setVisibility(View.GONE);
            }

            if (article.Pics != null && article.Pics.size() > 0) {
                // Exactly one picture goes to the single-picture view, sized from its own aspect
                // ratio. Two or more go to the grid.
                if (article.Pics.size() == 1) {
                    // 单张图
                    holder.picsGrid.setVisibility(View.GONE);
                    holder.singlePicView.setVisibility(View.VISIBLE);

                    BaseFileOption pic = article.Pics.get(0);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.singlePicView
                            .getLayoutParams();
                    if (lp != null) {
                        lp.width = singlePicWidth;
                        if (pic.Width > 0 && pic.Height > 0) {
                            // Height keeps the picture's aspect ratio, and the multiply comes
                            // before the divide so little precision is lost. For a 411x273 picture
                            // at width 362, the height is 98826/411 = 240. A zero or missing
                            // dimension leaves the layout's own height.
                            lp.height = singlePicWidth * pic.Height / pic.Width;
                        }
                    }
                    // The zoom action gets the raw picture URL, while the thumbnail loads through
                    // ImageUrlBuilder.
                    holder.singlePicView.setOnClickListener(new ActionClickListener(
                            ActionClickListener.ACTION_ZOOM_IMAGE, pic.Url));
                    imageLoader.displayImage(ImageUrlBuilder.build(context, pic.Url, 2),
                            holder.singlePicView, picOptions);
                } else {
                    // 多张图
                    holder.picsGrid.setVisibility(View.VISIBLE);
                    holder.singlePicView.setVisibility(View.GONE);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.picsGrid
                            .getLayoutParams();
                    if (lp != null) {
                        // The grid is fixed to picsWidth so three cells of picCellSize fit across
                        // it.
                        lp.width = picsWidth;
                    }
                    holder.picsGrid.setAdapter(new DynamicPicAdapter(context, article.Pics,
                            picCellSize));
                }
            } else {
                holder.picsGrid.setVisibility(View.GONE);
                holder.singlePicView.setVisibility(View.GONE);
            }

            // 绑定被转发内容
            if (article.OriginalArticleModel != null) {
                BaseArticle originDynamic = article.OriginalArticleModel;
                holder.originLayout.setVisibility(View.VISIBLE);

                // Example: author "user1", a null title and ArticleCategoryCode 2 give "@user1:"
                // followed by the link label. Any category other than 2 gets the picture label.
                // With a non-empty title the text is "@user1:" plus the title.
                StringBuffer titleString = new StringBuffer();
                if (originDynamic.UserInfo != null) {
                    titleString.append("@" + originDynamic.UserInfo.UserName);
                    titleString.append(":");
                }
                if (originDynamic.Title == null || "".equals(originDynamic.Title.trim())) {
                    if (originDynamic.ArticleCategoryCode == 2) {
                        titleString.append(context.getString(R.string.link_label));
                    } else {
                        titleString.append(context.getString(R.string.picture_label));
                    }
                }
                // A whitespace-only title also receives the category label, and the whitespace is
                // then appended after it.
                titleString.append(originDynamic.Title == null ? "" : originDynamic.Title);
                holder.originTitleView.setText(titleString.toString());
                TimelineTextUtil.applyLinks(holder.originTitleView);



                // Reposted pictures follow the same single-or-grid rule as the post's own. The
                // grid uses originPicsWidth and originPicCellSize.
                if (originDynamic.Pics != null && originDynamic.Pics.size() > 0) {
                    if (originDynamic.Pics.size() == 1) {
                        // 单张图
                        holder.originPicsGrid.setVisibility(View.GONE);
                        holder.originSinglePicView.setVisibility(View.VISIBLE);

                        BaseFileOption pic = originDynamic.Pics.get(0);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.originSinglePicView
                                .getLayoutParams();
                        if (lp != null) {
                            lp.width = singlePicWidth;
                            if (pic.Width > 0 && pic.Height > 0) {
                                lp.height = singlePicWidth * pic.Height / pic.Width;
                            }
                        }
                        holder.originSinglePicView.setOnClickListener(new ActionClickListener(
                                ActionClickListener.ACTION_ZOOM_IMAGE, pic.Url));
                        imageLoader.displayImage(ImageUrlBuilder.build(context, pic.Url, 2),
                                holder.originSinglePicView, picOptions);

                    } else {
                        // 多张图
                        holder.originPicsGrid.setVisibility(View.VISIBLE);
                        holder.originSinglePicView.setVisibility(View.GONE);

                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.originPicsGrid
                                .getLayoutParams();
                        if (lp != null) {
                            lp.width = originPicsWidth;
                        }
                        holder.originPicsGrid.setAdapter(new DynamicPicAdapter(context,
                                originDynamic.Pics, originPicCellSize));
                    }


                } else {
                    holder.originPicsGrid.setVisibility(View.GONE);
                    holder.originSinglePicView.setVisibility(View.GONE);
                }

                // The reposted link card opens link.Url when tapped. Its thumbnail and title are
                // set only when link.Pic is non-blank.
                if (originDynamic.Link != null) {
                    holder.originNewsLayout.setVisibility(View.VISIBLE);
                    final BaseLink link = originDynamic.Link;
                    holder.originNewsLayout.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_OPEN_LINK, link.Url));
                    if (link.Pic != null && !"".equals(link.Pic.trim())) {
                        holder.originNewsPicLayout.setVisibility(View.VISIBLE);
                        // The frame is forced into a linkThumbSize square, while the image inside
                        // gets only its width set.
                        holder.originNewsPicLayout.getLayoutParams().width = linkThumbSize;
                        holder.originNewsPicLayout.getLayoutParams().height = linkThumbSize;
                        holder.originNewsTitleView.setText(link.Title);
                        holder.originNewsPicView.setVisibility(View.VISIBLE);
                        holder.originNewsPicView.getLayoutParams().width = linkThumbSize;
                        ImageLoader.getInstance().displayImage(link.Pic, holder.originNewsPicView, picOptions, new ImageLoadFitListener(DynamicDetailActivity3.this));
                    } else {
                        holder.originNewsPicLayout.setVisibility(View.GONE);
                        holder.originNewsPicView.setVisibility(View.GONE);
                    }
                } else {
                    holder.originNewsLayout.setVisibility(View.GONE);
                }
            } else {
                holder.originLayout.setVisibility(View.GONE);
            }

            //link
            if (article.Link != null) {
                holder.newsLayout.setVisibility(View.VISIBLE);
                final BaseLink link = article.Link;
                holder.newsLayout.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_OPEN_LINK, link.Url));
                if (link.Pic != null && !"".equals(link.Pic.trim())) {
                    holder.newsPicLayout.setVisibility(View.VISIBLE);
                    holder.newsPicLayout.getLayoutParams().width = linkThumbSize;
                    holder.newsPicLayout.getLayoutParams().height = linkThumbSize;
                    holder.newsTitleView.setText(link.Title);
                    holder.newsPicView.setVisibility(View.VISIBLE);
                    holder.newsPicView.getLayoutParams().width = linkThumbSize;
                    ImageLoader.getInstance().displayImage(link.Pic, holder.newsPicView, ImageOptions.getPictureOptions(), new ImageLoadFitNoNullListener(DynamicDetailActivity3.this));
                } else {
                    holder.newsPicLayout.setVisibility(View.GONE);
                    holder.newsPicView.setVisibility(View.GONE);
                }
            } else {
                holder.newsLayout.setVisibility(View.GONE);
            }

        } else {
            // Without an article the whole header is hidden.
            headerView.setVisibility(View.GONE);
        }
    }

    private void onReplyClick() {
        if (article != null) {
            // A logged-out user is sent to login with no callback, so the popup does not open
            // afterwards by itself.
            if (!NetworkUtils.isLoggedIn(context)) {
                NetworkUtils.startLoginActivity(this, (NetworkUtils.LoginCallback) null);
            } else {
                // Requires article.UserInfo to be non-null, because the author name is read for
                // the popup. ReplyAddedCallback receives this activity.
                ReplyDialog.showReplyPopup(context, 1, article.ArticleId, -1, -1, article.UserInfo.UserName, false,
                        new ReplyAddedCallback(this));
            }
        }
    }

    private void openEditArticle() {
        if (article != null) {
            // The whole article object is passed as the "article" extra to the send screen.
            new BuilderIntent(context, DynamicSendActivity.class).putExtra("article", article).start();
        }
    }

    final void likeArticle() {
        if (article != null) {
            FriendRequest fr = new FriendRequest();
            // The like request gets the article id, the fixed argument 1 and an
            // ErrorMessageCallback.
            fr.like(context, article.ArticleId, 1, new ErrorMessageCallback(this));
        }
    }

    private void addFriend(BaseArticle article) {
        if (article != null && article.UserInfo != null) {
            FriendRequest fr = new FriendRequest();
            // The callback is given the same article object whose author is being followed.
            fr.addFriend(context, article.UserInfo.UserId, new FriendAddCallback(this, article));
        }
    }

    private void removeFriend(BaseArticle article) {
        if (article != null && article.UserInfo != null) {
            FriendRequest fr = new FriendRequest();
            fr.removeFriend(context, article.UserInfo.UserId, new FriendRemoveCallback(this, article));
        }
    }

    private void requestAction(int targetId, BaseArticle article) {
        FriendRequest fr = new FriendRequest();
        // FinishOnSuccessCallback receives this activity.
        fr.articleAction(context, targetId, article, new FinishOnSuccessCallback(this));
    }

    private void loadArticle() {
        // Only a positive id triggers a request. The loading dialog is shown first and also handed
        // to HttpClient.
        if (articleId > 0) {
            String url = ApiUrls.getUrl(context, "/api/Articles/Article") + "/" + articleId;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            Type t = new ArticleTypeToken(this).getType();
            HttpClient.get(context, url, null, t, new ArticleLoadCallback(this), null, loadingDialog);
        }
    }

    private void showShare() {
        if (article != null) {
            // The first picture, if any, becomes the share image, otherwise null.
            String picUrl = article.Pics != null && article.Pics.size() > 0 ? article.Pics.get(0).Url : null;
            String title = article.Title;
            // A blank or missing title falls back to the default share text.
            String content = title == null || "".equals(title.trim())
                    ? context.getString(R.string.dn_team_info_share_default_content)
                    : title;
            shareController = ShareController.create(article.ArticleId, content, null, null, picUrl,
                    context.getString(R.string.dn_team_info_share_target_url), context, 1);
            shareController.setShareListener(new ShareCallback(this));
            int loginId = prefs.getInt("login_user_id");
            if (article.UserInfo != null) {
                // True only when the post has an author whose id differs from the logged-in id. A
                // post without author info counts as the viewer's own.
                shareController.setForOtherUser(article.UserInfo.UserId != loginId);
            } else {
                shareController.setForOtherUser(false);
            }
            shareController.show(false);
        }
    }

    final boolean canLoadMore() {
        // Reports hasMore alone. The loading flag takes no part in the result.
        return hasMore;
    }

    /**
     * Requests one page of replies after fromId. The dialog is shown only when showDialog is true.
     */
    private void loadReplies(int fromId, boolean showDialog) {
        if (showDialog) {
            loadingDialog.show();
        }
        // Example: articleId 42, sortOrder 0, fromId 0 and taUserId 0 give
        // "?articleId=42&order=0&pageSize=10&lastId=0&tauserid=0".
        String url = ApiUrls.getUrl(context, "/api/Articles/GetReplies") + "?articleId=" + articleId + "&order=" + sortOrder
                + "&pageSize=10&lastId=" + fromId + "&tauserid=" + taUserId;
        // Cleared before sending, so canLoadMore reports false from the moment a request is in
        // flight.
        hasMore = false;
        Type t = new RepliesTypeToken(this).getType();
        // The success callback receives fromId and showDialog, and errors go to
        // RepliesErrorCallback.
        HttpClient.get(context, url, null, t, new RepliesCallback(this, fromId, showDialog),
                new RepliesErrorCallback(this), loadingDialog);
    }

    /**
     * One click listener class whose behavior is chosen by actionType. value carries the URL for
     * the zoom and open-link actions.
     */
    class ActionClickListener implements View.OnClickListener {

        /**
         * The action codes only need to differ from one another, since onClick switches on them.
         * An unmatched code does nothing.
         */
        public static final int ACTION_OPEN_ORIGINAL_CHECKED = 10;
        public static final int ACTION_OPEN_ORIGINAL = 5;
        public static final int ACTION_OPEN_PROFILE = 6;
        public static final int ACTION_TOGGLE_FOLLOW = 7;
        public static final int ACTION_ZOOM_IMAGE = 8;
        public static final int ACTION_OPEN_LINK = 11;

        private int actionType;
        /**
         * Null when built with the one-argument constructor. Only ACTION_ZOOM_IMAGE and
         * ACTION_OPEN_LINK read it.
         */
        private String value;

        public ActionClickListener(int actionType) {
            this.actionType = actionType;
        }

        public ActionClickListener(int actionType, String value) {
            this.actionType = actionType;
            this.value = value;
        }

        @Override
        public void onClick(View view) {
            switch (actionType) {
                // Opens a new detail screen for the reposted original, keyed by its ArticleId.
                case ACTION_OPEN_ORIGINAL:
                    if (article != null && article.OriginalArticleModel != null) {
                        new BuilderIntent(context, DynamicDetailActivity3.class)
                                .putExtra("article_id", article.OriginalArticleModel.ArticleId)
                                .start();
                    }
                    break;
                case ACTION_OPEN_PROFILE:
                    if (article != null && article.UserInfo != null) {
                        new BuilderIntent(context, PersonalDynamicActivity.class)
                                .putExtra("user_id", article.UserInfo.UserId)
                                .putExtra("user_name", article.UserInfo.UserName)
                                .start();
                    }
                    break;
                // Unfollows when FriendStatus is positive and follows otherwise. Both helpers
                // ignore an article without UserInfo.
                case ACTION_TOGGLE_FOLLOW:
                    if (article != null) {
                        if (article.FriendStatus > 0) {
                            removeFriend(article);
                        } else {
                            addFriend(article);
                        }
                    }
                    break;
                case ACTION_OPEN_ORIGINAL_CHECKED:
                    if (article != null && article.OriginalArticleModel != null) {
                        // Navigates only when TimelineTextUtil.isLinkClicked() returns false.
                        // Otherwise this tap sends the user nowhere else.
                        final boolean checkedUrl = TimelineTextUtil.isLinkClicked();
                        if (!checkedUrl) {   //如果不是url
                            new BuilderIntent(context, DynamicDetailActivity3.class)
                                    .putExtra("article_id", article.OriginalArticleModel.ArticleId)
                                    .start();
                        }
                    }
                    break;
                case ACTION_ZOOM_IMAGE:
                    // The zoom screen receives a one-element list under "img_urls", holding the
                    // raw URL.
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add(value);
                    Intent zoom = new BuilderIntent(context, ZoomedImageActivity.class)
                            .putStringArrayListExtra("img_urls", urls);
                    context.startActivity(zoom);
                    break;
                case ACTION_OPEN_LINK:
                    // Opens value in the web view screen with a fixed page name.
                    new BuilderIntent(context, BaseWebViewActivity.class)
                            .putExtra("web_url", value)
                            .putExtra("web_name", "链接查看")
                            .start();
                    break;
            }
        }
    }

    /**
     * Only the three views below are looked up, so rootLayout and buttonLayout stay null.
     */
    private class BottomBarHolder {

        public LinearLayout rootLayout;
        public LinearLayout buttonLayout;
        public CheckBox praiseCheckBox;
        public EditText replyEditText;
        public TextView replyActionView;

        public BottomBarHolder(View view) {
            this.praiseCheckBox = (CheckBox) view.findViewById(R.id.praise_action_iv);
            this.replyEditText = (EditText) view.findViewById(R.id.reply_content_et);
            this.replyActionView = (TextView) view.findViewById(R.id.reply_action_tv);
        }
    }

    /**
     * Caches the header's child views by id so bindArticle can set them without repeated lookups.
     */
    public class DetailHolder {

        public ImageView avatarView;
        public FrameLayout avatarLayout;
        public TextView followButton;
        public TextView tagView;
        public TextView userNameView;
        public TextView timeView;
        public TextView lastReplyView; //最后回复
        public TextView areaView;
        public TextView roleView;
        public TextView titleView; // item.title
        public GridView picsGrid; // item.pics
        public LinearLayout contentLayout;
        public RelativeLayout userInfoLayout;
        public ListView contentListView;
        public LinearLayout originLayout; // 被转发动态布局容器
        public TextView originTitleView; // 被转发的动态标题
        public GridView originPicsGrid; // 被转发的动态图片
        public ImageView singlePicView; // item.img
        public ImageView originSinglePicView; // 被转发的动态单张图内容
        public TextView newsTitleView;
        public ImageView newsPicView;
        public RelativeLayout newsLayout;
        public FrameLayout newsPicLayout;

        //延伸
        public RelativeLayout originNewsLayout;
        public TextView originNewsTitleView;
        public FrameLayout originNewsPicLayout;
        public ImageView originNewsPicView;


        /**
         * Every field is looked up in the header view passed in. An id the layout lacks leaves
         * that field null.
         */
        public DetailHolder(View view) {
            this.avatarView = (ImageView) view.findViewById(R.id.avatar);
            this.avatarLayout = (FrameLayout) view.findViewById(R.id.avatarlayout);
            this.followButton = (TextView) view.findViewById(R.id.focus_action_iv);
            this.tagView = (TextView) view.findViewById(R.id.tag_tv);
            this.userNameView = (TextView) view.findViewById(R.id.user_name_tv);
            this.timeView = (TextView) view.findViewById(R.id.time_tv);
            this.lastReplyView = (TextView) view.findViewById(R.id.time2_tv);
            this.areaView = (TextView) view.findViewById(R.id.part_area_tv);
            this.roleView = (TextView) view.findViewById(R.id.role_tv);
            this.titleView = (TextView) view.findViewById(R.id.title_tv);
            this.picsGrid = (GridView) view.findViewById(R.id.dynamic_pics_gv);
            this.singlePicView = (ImageView) view.findViewById(R.id.dynamic_single_pic_iv);
            this.contentLayout = (LinearLayout) view.findViewById(R.id.content_root_ll);
            this.userInfoLayout = (RelativeLayout) view.findViewById(R.id.simple_userinfo_rl);
            this.originLayout = (LinearLayout) view.findViewById(R.id.origin_dynamic_ll);
            this.originTitleView = (TextView) view
                    .findViewById(R.id.origin_title_tv);
            this.originPicsGrid = (GridView) view
                    .findViewById(R.id.origin_dynamic_pics_gv);
            this.originSinglePicView = (ImageView) view
                    .findViewById(R.id.origin_dynamic_single_pic_iv);
            this.newsTitleView = (TextView) view
                    .findViewById(R.id.news_title_tv);
            this.newsPicView = (ImageView) view
                    .findViewById(R.id.news_dynamic_single_pic_iv);
            this.newsLayout = (RelativeLayout) view.findViewById(R.id.news_dynamic_rl);
            this.newsPicLayout = (FrameLayout) view.findViewById(R.id.news_dynamic_single_pic_fl);

            //延伸
            this.originNewsLayout = (RelativeLayout) view.findViewById(R.id.origin_news_dynamic_rl);
            this.originNewsTitleView = (TextView) view.findViewById(R.id.origin_news_title_tv);
            this.originNewsPicLayout = (FrameLayout) view.findViewById(R.id.origin_news_dynamic_single_pic_fl);
            this.originNewsPicView = (ImageView) view.findViewById(R.id.origin_news_dynamic_single_pic_iv);

            //正文内容列表
            this.contentListView = (ListView) view.findViewById(R.id.content_lv);
        }
    }

    /**
     * Restarts the reply list from the first page with the loading dialog. Passing true needs
     * article and article.UserInfo to be non-null, because the author id is read from them.
     */
    public void filterByAuthor(boolean fromAuthor){
        if (fromAuthor){
            taUserId = article.UserInfo.UserId;
        } else {
            // 0 removes the author filter from the tauserid parameter.
            taUserId = 0;
        }
        lastId = 0;
        loadReplies(lastId , true);
    }

    /**
     * Long-press handler that offers to copy a TextView's text. Other view types are ignored, and
     * any exception from the dialog is only printed.
     */
    class CopyTextLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            if (v instanceof TextView) {
                try {
                    ClipboardUtils.showCopyDialog((TextView) v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning false leaves the long press unconsumed, so other handling of it still
            // runs.
            return false;
        }


    }
}
