/*
 * Backs a list of articles: getView inflates or recycles a row, caches its child views in a
 * ViewHolder, and binds title, summary, author, counters, tag, time and picture grid from the
 * BaseArticle at that position. Taps go to ArticleClickListener and ReplyActionListener objects
 * created on each bind, each holding an action code, an article id, a position and the article.
 * These open detail, profile, image or web screens, or send follow, like, report and delete
 * requests through FriendRequest, with small callback classes in this package that hold the
 * adapter. Pixel widths are computed once in the constructor. When a fragment is set, activities
 * start through it so its onActivityResult gets request codes 12 and 14; otherwise the context
 * must be an Activity.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.DynamicMainFragment;
import com.nornetia.dnstation.dynamic.DynamicSendActivity;
import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.ReplyDialog;
import com.nornetia.dnstation.dynamic.ReportHelper;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.nornetia.dnstation.dynamic.timeline.TimelineTextUtil;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.nornetia.dnstation.widgets.TextButton;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ClipboardUtils;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ScreenUtil;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

    /**
     * Widths in pixels, all derived once in the constructor from the screen width and dimension
     * resources; gridCellWidth is the width of one of three picture columns inside contentWidth.
     */
    private int contentWidth;
    private int altContentWidth;
    private int gridCellWidth;
    private int altGridCellWidth;
    private int avatarSize;
    private int picsGridWidth;
    private int singlePicWidth;
    /**
     * Optional host fragment: when set, detail and compose screens start through it, and if it is
     * a DynamicMainFragment the category link in each row can be enabled.
     */
    private Fragment fragment;
    /**
     * Package-visible so the callback classes in this package can show toasts and read strings
     * with it; it must be an Activity whenever no fragment is set, because several launches cast
     * it.
     */
    Context context;
    /**
     * Backing list, read by position and never copied; public so ArticleReplyListener can raise a
     * row's ReplyCount before calling notifyDataSetChanged. It must not be null, since getCount
     * reads its size.
     */
    public List<BaseArticle> articles;
    /**
     * Loaded lazily by hasCategory and kept once it is non-null.
     */
    private BaseArticleCategoryList categoryList;
    private LoadingDialog progressDialog;
    private ImageLoader imageLoader;
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions imageOptions;
    private int selectedIndex;

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    /**
     * All width fields are computed here only once, so a later change in screen width has no
     * effect until a new adapter is built.
     */
    public ArticleListAdapter(Context context, List<BaseArticle> articles) {
        this.imageLoader = ImageLoader.getInstance();
        this.avatarOptions = ImageOptions.getAvatarOptions();
        this.imageOptions = ImageOptions.getPictureOptions();
        this.selectedIndex = -1;
        this.contentWidth = 0;
        this.altContentWidth = 0;
        this.gridCellWidth = 0;
        this.altGridCellWidth = 0;
        this.avatarSize = 0;
        this.picsGridWidth = 0;
        this.singlePicWidth = 0;
        this.listMode = 1;
        this.context = context;
        this.articles = articles;
        this.progressDialog = new LoadingDialog(context);
        // j and k are computed from the same resource in the same way, so altContentWidth always
        // equals contentWidth and altGridCellWidth equals gridCellWidth.
        int i = ScreenUtil.getScreenWidth(context);
        int j = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin2) * 2;
        int k = 2 * context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin2);
        // on wide screens the content only takes four fifths of the width
        if (i > 600) {
            // Example: a 1080 px screen and a 16 px margin give j = 32, so contentWidth is
            // 1080*4/5 - 32 = 832; the integer division truncates.
            this.contentWidth = (i * 4 / 5 - j);
            this.altContentWidth = (i * 4 / 5 - k);
        } else {
            // A 480 px screen with the same 16 px margin gives 480 - 32 = 448.
            this.contentWidth = (i - j);
            this.altContentWidth = (i - k);
        }
        // Three columns share two gaps, so with contentWidth 832 and 8 px spacing each cell is
        // (832 - 16) / 3 = 272 px.
        this.gridCellWidth = ((this.contentWidth - 2 * context.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing)) / 3);
        this.altGridCellWidth = ((this.altContentWidth - 2 * context.getResources().getDimensionPixelSize(
                R.dimen.grid_view_cell_horizontal_spacing)) / 3);
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_small);
        // With contentWidth 832, picsGridWidth is 2*832/3 = 554 and singlePicWidth is 2*832/7 =
        // 237, both truncated.
        this.picsGridWidth = (2 * this.contentWidth / 3);
        this.singlePicWidth = (2 * this.contentWidth / 7);
    }

    /**
     * Call before rows are bound so the category link and the fragment launch path apply; passing
     * null falls back to starting activities from the context.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Value 1 makes rows show the creation time and any other value the last reply time; the
     * constructor also resets it to 1.
     */
    private int listMode = 1;

    public void setListMode(int mode) {
        this.listMode = mode;
    }

    /**
     * Copies the set into a new list in the set's iteration order, which for a LinkedHashSet is
     * insertion order; later changes to the set do not reach the list.
     */
    public ArrayList<BaseArticle> toArticleList(LinkedHashSet<BaseArticle> articleSet) {
        ArrayList list = new ArrayList();
        list.addAll(articleSet);
        return list;
    }

    /**
     * Loads the category list stored under BASE_ARTICLE_CATEGORY on first use and caches it; if
     * loading yields null, the next call tries again. It returns false for a missing list, missing
     * categories or no match, and true at the first category whose code matches.
     */
    public boolean hasCategory(int categoryCode) {
        if (this.categoryList == null)
            this.categoryList = BaseArticleCategoryList.getArticleCategoryList(this.context, "BASE_ARTICLE_CATEGORY");
        if ((this.categoryList == null) || (this.categoryList.Categories == null))
            return false;
        Iterator iterator = this.categoryList.Categories.iterator();
        // The iterator advances inside the while condition, so each category is compared exactly
        // once and running out of elements ends the search with false.
        do {
            if (!iterator.hasNext())
                return false;
        } while (((BaseArticleCategory) iterator.next()).CategoryCode != categoryCode);
        return true;
    }

    /**
     * Replaces the list reference without copying it and without notifying, so the caller must
     * call notifyDataSetChanged afterwards.
     */
    public void setArticles(List<BaseArticle> articles) {
        this.articles = articles;
    }

    @Override
    public int getCount() {
        // an empty list still shows one row for the empty view
        return this.articles.size() > 0 ? this.articles.size() : 1;
    }

    /**
     * Reads the list directly, so an out-of-range position throws IndexOutOfBoundsException, as
     * List.get does.
     */
    public BaseArticle getArticle(int position) {
        return (BaseArticle) this.articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View itemView;
        // With no articles, a fresh empty row is inflated on every call and tagged with the string
        // empty_view instead of a ViewHolder.
        if (this.articles.size() == 0) {
            itemView = LayoutInflater.from(this.context)
                    .inflate(R.layout.dn_global_empty_view, null);
            ((TextView) itemView.findViewById(R.id.dn_empty_text_tv))
                    .setText(this.context.getString(R.string.dn_empty_article_list));
            itemView.setTag("empty_view");
            return itemView;
        }
        // A recycled view is reused only if its tag is a ViewHolder. The empty row and untagged
        // views are dropped so the cast below never meets a String tag.
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag == null || (tag instanceof String && "empty_view".equals(tag)))
                convertView = null;
        }
        itemView = convertView;
        ViewHolder viewHolder;
        if (itemView == null) {
            // Inflated without a parent; keeping the ViewHolder in the tag lets later recycles
            // skip the findViewById lookups.
            itemView = LayoutInflater.from(this.context)
                    .inflate(R.layout.dynamic_list_item, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        final BaseArticle article = getArticle(pos);

        if (article != null) {
            itemView.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_ITEM,
                    article.ArticleId, pos, article));
            // Pinned articles show the separate top layout with its own title and a fixed label.
            // The common views are still bound below because the same recycled row may later show
            // a normal article.
            if (article.IsTop) {
                viewHolder.commonArticleLayout.setVisibility(View.GONE);
                viewHolder.topArticleLayout.setVisibility(View.VISIBLE);
                viewHolder.topTitleView.setText("" + article.Title);
                applyTag(viewHolder.topTagView, "置顶");
            } else {
                viewHolder.commonArticleLayout.setVisibility(View.VISIBLE);
                viewHolder.topArticleLayout.setVisibility(View.GONE);
            }
            // Concatenating with an empty string turns the int counters into text; passing an int
            // to TextView.setText would instead be read as a string resource id.
            viewHolder.replyCountView.setText("" + article.ReplyCount);
            viewHolder.praiseCountView.setText("" + article.LikeCount);
            viewHolder.fromView.setText("来自 " + article.CategoryName + "版块");
            // The category link is enabled only when the host is a DynamicMainFragment showing all
            // categories (categoryCode 0) and the article's category is in the stored list. Every
            // other case clears both the listener and the arrow icon, which a recycled row may
            // still carry.
            if (this.fragment == null) {
                viewHolder.fromView.setOnClickListener(null);
                viewHolder.fromView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (this.fragment instanceof DynamicMainFragment) {
                DynamicMainFragment mainFragment = (DynamicMainFragment) this.fragment;
                if (mainFragment.categoryCode == 0) {
                    boolean bool = hasCategory(article.ArticleCategoryCode);
                    if (bool) {
                        viewHolder.fromView.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_CATEGORY,
                                article.ArticleId, pos, article));
                        // Places the jump icon in the right-hand drawable slot of the source text.
                        viewHolder.fromView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                this.context.getResources().getDrawable(R.drawable.dn_jump_category_icon),
                                null);
                    } else {
                        viewHolder.fromView.setOnClickListener(null);
                        viewHolder.fromView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                                null);
                    }
                } else {
                    viewHolder.fromView.setOnClickListener(null);
                    viewHolder.fromView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            null);
                }
            } else {
                viewHolder.fromView.setOnClickListener(null);
                viewHolder.fromView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            UserVerifyBadge.setVerifyBadge(article.UserInfo, viewHolder.avatarLayout);
            // Avatar and name both open the author's profile; the user id, or 0 without user info,
            // goes in the id slot, but the click reads the user from the article itself.
            viewHolder.avatarLayout.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_USER,
                    article.UserInfo != null ? article.UserInfo.UserId : 0, pos, article));
            viewHolder.userNameView.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_USER,
                    article.UserInfo != null ? article.UserInfo.UserId : 0, pos, article));
            // A missing tag hides the tag view but keeps its space, because applyTag uses
            // INVISIBLE.
            applyTag(viewHolder.tagView, article.Tag);
            // A null, empty or whitespace-only title hides the title view completely.
            if ((article.Title == null) || ("".equals(article.Title.trim()))) {
                viewHolder.titleView.setVisibility(View.GONE);
            } else {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(article.Title);
            }
            // A tap on the title or summary opens the detail screen, and a long press offers to
            // copy the text instead.
            viewHolder.titleView.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_TEXT,
                    article.ArticleId, pos, article));
            viewHolder.titleView.setOnLongClickListener(new CopyTextLongClickListener());
            if ((article.Summary == null) || ("".equals(article.Summary.trim()))) {
                viewHolder.summaryView.setVisibility(View.GONE);
            } else {
                viewHolder.summaryView.setVisibility(View.VISIBLE);
                viewHolder.summaryView.setText(article.Summary);
            }
            // Formatting is applied on every bind, whether or not the summary is visible.
            TimelineTextUtil.applyFormat(viewHolder.summaryView);
            viewHolder.summaryView.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_TEXT,
                    article.ArticleId, pos, article));
            viewHolder.summaryView.setOnLongClickListener(new CopyTextLongClickListener());
            UserSimpleInfo userInfo = article.UserInfo;
            if (userInfo != null) {
                viewHolder.userNameView.setText(userInfo.UserName);
                // only reload the avatar when the image url changed
                String avatar = (String) viewHolder.avatar.getTag();
                // The tag holds the last requested avatar address, so a recycled row showing the
                // same user skips the reload. A null HeadImage never equals the stored tag, so it
                // is requested again on each bind.
                if ((avatar == null) || (!avatar.equals(userInfo.HeadImage))) {
                    viewHolder.avatar.setTag(userInfo.HeadImage);
                    this.imageLoader.displayImage(ImageUrlBuilder.build(context, userInfo.HeadImage, 4),
                            viewHolder.avatar, avatarOptions, new AvatarLoadListener(
                            ArticleListAdapter.this));
                }
            }

            // Only the second time view is used here; the first is always hidden.
            viewHolder.timeView.setVisibility(View.GONE);
            viewHolder.time2View.setVisibility(View.VISIBLE);
            if (listMode == 1)
                viewHolder.time2View.setText(DateTimeUtils.getRelativeTime(article.CreateDate));
            else
                viewHolder.time2View.setText(DateTimeUtils.getRelativeTime(article.LastReplyDate));

            // Role and area views are always hidden in this list.
            viewHolder.roleView.setVisibility(View.GONE);
            viewHolder.partAreaView.setVisibility(View.GONE);
            // A null or empty picture list hides both picture views. Otherwise the three-column
            // grid shows the pictures, and the single-picture view stays hidden even when there is
            // just one picture.
            if ((article.Pics == null) || (article.Pics.size() <= 0)) {
                viewHolder.picsGrid.setVisibility(View.GONE);
                viewHolder.singlePicView.setVisibility(View.GONE);
            } else {
                viewHolder.picsGrid.setVisibility(View.VISIBLE);
                viewHolder.singlePicView.setVisibility(View.GONE);
                // The width is written into the existing layout params, which the cast requires to
                // be LinearLayout params; null params leave the width unchanged.
                LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) viewHolder.picsGrid
                        .getLayoutParams();
                if (gridParams != null)
                    gridParams.width = contentWidth;
                // A new DynamicPicAdapter is created on each bind, given the per-cell width
                // computed in the constructor.
                viewHolder.picsGrid.setAdapter(new DynamicPicAdapter(context, article.Pics, gridCellWidth));
            }
        }
        return itemView;
    }

    /**
     * Colours the tag by comparing it with localized label strings: the hot label is red,
     * serialize green and good purple, while the top label and any other text are blue. A null or
     * empty tag makes the view INVISIBLE rather than GONE, so the row keeps its layout.
     */
    private void applyTag(TextView tagView, String tag) {
        if ((tag == null) || (tag.equals("")))
            tagView.setVisibility(View.INVISIBLE);
        else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tag);
            Resources resources = this.context.getResources();
            if (resources.getString(R.string.dn_article_tag_hot_label).equals(tag)) {
                tagView.setTextColor(resources
                                .getColor(R.color.dn_tag_text_red_color));
                tagView.setBackgroundDrawable(resources
                        .getDrawable(R.drawable.dn_tag_bg_red));
            } else if (resources.getString(R.string.dn_article_tag_serialize_label).equals(
                    tag)) {
                tagView
                        .setTextColor(
                                resources.getColor(R.color.dn_tag_text_green_color));
                tagView
                        .setBackgroundDrawable(resources
                                .getDrawable(R.drawable.dn_tag_bg_green));
            } else if (resources.getString(R.string.dn_article_tag_good_label).equals(
                    tag)) {
                tagView.setTextColor(resources
                                .getColor(R.color.dn_tag_text_purple_color));
                tagView.setBackgroundDrawable(resources
                        .getDrawable(R.drawable.dn_tag_bg_purple));
            } else if (resources.getString(R.string.dn_article_tag_top_label).equals(
                    tag)) {
                tagView
                        .setTextColor(
                                resources.getColor(R.color.dn_tag_text_blue_color));
                tagView
                        .setBackgroundDrawable(resources
                                .getDrawable(R.drawable.dn_tag_bg_blue));
            } else {
                tagView
                        .setTextColor(
                                resources.getColor(R.color.dn_tag_text_blue_color));
                tagView
                        .setBackgroundDrawable(resources
                                .getDrawable(R.drawable.dn_tag_bg_blue));
            }
        }

    }

    /**
     * Does nothing for a null article. Without network it calls NetworkUtils.startLoginActivity
     * when the context is an Activity, and otherwise does nothing. With network it opens the reply
     * popup, whose ArticleReplyListener raises the reply count at position. article.UserInfo is
     * dereferenced, so it must be non-null.
     */
    private void showReplyDialog(int articleId, int position, BaseArticle article) {
        if (article == null)
            return;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            if ((this.context instanceof Activity))
                NetworkUtils.startLoginActivity((Activity) this.context, null);
        } else {
            ReplyDialog.showReplyPopup(this.context, 1, articleId, -1, position,
                    article.UserInfo.UserName, false, new ArticleReplyListener(
                            ArticleListAdapter.this));
        }

    }

    /**
     * Opens the compose screen with the whole article as the extra "article", under request code
     * 12. It starts through the fragment when one is set, so the fragment's onActivityResult gets
     * the result; otherwise the context is cast to Activity.
     */
    private void startSendActivity(BaseArticle article) {
        if (article == null)
            return;
        Intent intent = new Intent(this.context, DynamicSendActivity.class);
        intent.putExtra("article", article);
        if (this.fragment != null) {
            this.fragment.startActivityForResult(intent, 12);
        } else {
            ((Activity) this.context).startActivityForResult(intent, 12);
        }
    }

    /**
     * A new listener is built for each view on each bind. action selects the branch in onClick,
     * and the other fields hold values captured at bind time. Any action without a case, such as
     * ACTION_NONE, does nothing.
     */
    class ArticleClickListener implements View.OnClickListener {
        private int action;
        private int articleId;
        private int position;
        public static final int ACTION_TEXT = 9;
        public static final int ACTION_LINK = 11;
        private BaseArticle article;
        public static final int ACTION_CONTENT = 10;
        public static final int ACTION_CATEGORY = 13;
        public static final int ACTION_USER = 6;
        public static final int ACTION_REPLY = 12;
        private String url;
        public static final int ACTION_DETAIL = 5;
        public static final int ACTION_REPORT = 3;
        public static final int ACTION_FOLLOW = 2;
        public static final int ACTION_NONE = 1;
        public static final int ACTION_ITEM = 4;
        public static final int ACTION_IMAGE = 8;

        public ArticleClickListener(int action, int articleId,
                                    int position, BaseArticle article) {
            this.action = action;
            this.articleId = articleId;
            this.position = position;
            this.article = article;
        }

        @Override
        public void onClick(View view) {
            switch (this.action) {
                // A positive FriendStatus sends an unfollow request and any other value sends a
                // follow request; either is skipped when the article has no user info.
                case ACTION_FOLLOW:
                    if (this.article != null) {
                        if (this.article.FriendStatus > 0)
                            ArticleListAdapter.this.unfollowUser(this.article);
                        else
                            ArticleListAdapter.this.followUser(this.article);
                    }
                    break;
                case ACTION_REPORT:
                    // The article id is passed to the report dialog as text.
                    ReportHelper.showReportDialog(ArticleListAdapter.this.context, 1, ""
                            + this.articleId, -1, null);
                    break;
                // ITEM, DETAIL, TEXT and CONTENT all build the same detail intent with article_id,
                // type_code and position under request code 14, and each reads
                // article.ArticleTypeCode, so article must be non-null.
                case ACTION_ITEM:
                    BuilderIntent intent = new BuilderIntent(ArticleListAdapter.this.context,
                            DynamicDetailActivity2.class).putExtra("article_id",
                            this.articleId).putExtra("type_code", this.article.ArticleTypeCode).putExtra(
                            "position", this.position);
                    if (ArticleListAdapter.this.fragment != null) {
                        ArticleListAdapter.this.fragment.startActivityForResult(intent, 14);
                    } else {
                        ((Activity) ArticleListAdapter.this.context).startActivityForResult(
                                intent, 14);
                    }
                    break;
                case ACTION_DETAIL:
                    Intent targetIntent = new BuilderIntent(ArticleListAdapter.this.context,
                            DynamicDetailActivity2.class).putExtra("article_id", this.articleId)
                            .putExtra("type_code", this.article.ArticleTypeCode).putExtra("position",
                                    this.position);
                    if (ArticleListAdapter.this.fragment != null)
                        ArticleListAdapter.this.fragment.startActivityForResult(targetIntent, 14);
                    else
                        ((Activity) ArticleListAdapter.this.context).startActivityForResult(
                                targetIntent, 14);
                    break;
                case ACTION_USER:
                    // Reads the user from the captured article rather than from the id field.
                    if ((this.article != null) && (this.article.UserInfo != null)) {
                        new BuilderIntent(ArticleListAdapter.this.context,
                                PersonalDynamicActivity.class).putExtra("user_id",
                                this.article.UserInfo.UserId).putExtra("user_name",
                                this.article.UserInfo.UserName).start();
                    }
                    break;
                case ACTION_IMAGE:
                    // The zoom viewer takes a list of addresses, so a single-element list is
                    // passed.
                    ArrayList urls = new ArrayList();
                    urls.add(this.url);
                    targetIntent = new BuilderIntent(ArticleListAdapter.this.context,
                            ZoomedImageActivity.class).putStringArrayListExtra("img_urls",
                            urls);
                    ArticleListAdapter.this.context.startActivity(targetIntent);
                    break;
                case ACTION_TEXT:
                    // skip opening the detail page when the text click was already handled
                    if (!TimelineTextUtil.isClickHandled()) {
                        intent = new BuilderIntent(ArticleListAdapter.this.context,
                                DynamicDetailActivity2.class).putExtra("article_id",
                                articleId).putExtra("type_code", article.ArticleTypeCode).putExtra(
                                "position", position);
                        if (ArticleListAdapter.this.fragment != null)
                            ArticleListAdapter.this.fragment.startActivityForResult(intent, 14);
                        else
                            ((Activity) ArticleListAdapter.this.context).startActivityForResult(
                                    intent, 14);
                    }
                    break;
                case ACTION_CONTENT:
                    if (!TimelineTextUtil.isClickHandled()) {
                        intent = new BuilderIntent(ArticleListAdapter.this.context,
                                DynamicDetailActivity2.class).putExtra("article_id",
                                this.articleId).putExtra("type_code", this.article.ArticleTypeCode).putExtra(
                                "position", this.position);
                        if (ArticleListAdapter.this.fragment != null)
                            ArticleListAdapter.this.fragment.startActivityForResult(intent, 14);
                        else
                            ((Activity) ArticleListAdapter.this.context).startActivityForResult(
                                    intent, 14);
                    }
                    break;
                case ACTION_LINK:
                    // Opens the web view with a fixed title label.
                    new BuilderIntent(ArticleListAdapter.this.context,
                            BaseWebViewActivity.class).putExtra("web_url", this.url)
                            .putExtra("web_name", "链接查看").start();
                    break;
                case ACTION_REPLY:
                    // replyArticle sends a delete request for this article through FriendRequest.
                    ArticleListAdapter.this.replyArticle(this.articleId, this.article);
                    break;
                case ACTION_CATEGORY:
                    // Only a DynamicMainFragment host can switch category; getView attaches this
                    // action only in that case.
                    if (ArticleListAdapter.this.fragment != null) {
                        if ((ArticleListAdapter.this.fragment instanceof DynamicMainFragment))
                            ((DynamicMainFragment) ArticleListAdapter.this.fragment)
                                    .changeCategory(
                                            this.article.ArticleCategoryCode,
                                            this.article.CategoryName);
                    }
                    break;
            }
        }
    }

    /**
     * Sends FriendRequest.deleteArticle for the article; ArticleDeleteCallback receives the
     * adapter and the id to act on the response.
     */
    private void replyArticle(int articleId, BaseArticle article) {
        new FriendRequest().deleteArticle(this.context, articleId, article,
                new ArticleDeleteCallback(ArticleListAdapter.this, articleId));
    }

    /**
     * No request is sent without user info. The callback gets the adapter and the article so it
     * can update the article once the response arrives.
     */
    private void unfollowUser(BaseArticle article) {
        if (article.UserInfo == null)
            return;
        FriendRequest request = new FriendRequest();
        Context requestContext = this.context;
        int userId = article.UserInfo.UserId;
        ArticleStatusResetCallback listener = new ArticleStatusResetCallback(
                ArticleListAdapter.this, article);
        request.unfollow(requestContext, userId, listener);
    }

    /**
     * Same flow as unfollowUser, but it sends a follow request with ArticleIncrementCallback.
     */
    private void followUser(BaseArticle article) {
        if (article.UserInfo == null)
            return;
        FriendRequest request = new FriendRequest();
        Context requestContext = this.context;
        int userId = article.UserInfo.UserId;
        ArticleIncrementCallback listener = new ArticleIncrementCallback(
                ArticleListAdapter.this, article);
        request.follow(requestContext, userId, listener);
    }

    /**
     * Shared by the title and summary views. A TextView gets the copy dialog; any other view
     * returns false and falls back to default long-press handling.
     */
    class CopyTextLongClickListener implements View.OnLongClickListener {
        CopyTextLongClickListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            if ((view instanceof TextView)) {
                try {
                    ClipboardUtils.showCopyDialog((TextView) view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
            return false;
        }
    }

    /**
     * Reacts to TextButton toggles and ignores the checked state; the action fixed at construction
     * picks the behaviour, and an unknown action does nothing.
     */
    class ReplyActionListener implements TextButton.TextButtonListener {
        private int action;
        private int articleId;
        private int position;
        private BaseArticle article;
        public static final int ACTION_SEND = 1;
        public static final int ACTION_LIKE = 2;
        public static final int ACTION_REPLY = 3;
        public static final int ACTION_COMMENT = 4;

        public ReplyActionListener(int action, int articleId,
                                   int position, BaseArticle article) {
            this.action = action;
            this.articleId = articleId;
            this.position = position;
            this.article = article;
        }

        @Override
        public void onToggle(boolean checked) {
            switch (this.action) {
                case ACTION_SEND:
                    ArticleListAdapter.this.startSendActivity(this.article);
                    break;
                case ACTION_LIKE:
                    ArticleListAdapter.this.likeArticle(this.articleId);
                    break;
                case ACTION_REPLY:
                    ArticleListAdapter.this.showReplyDialog(this.articleId, this.position,
                            this.article);
                    break;
                case ACTION_COMMENT:
                    // Opens the detail screen with do_reply set and no type_code, under the same
                    // request code 14 as the other detail launches.
                    BuilderIntent intent = new BuilderIntent(ArticleListAdapter.this.context,
                            DynamicDetailActivity2.class).putExtra("article_id",
                            this.articleId).putExtra("do_reply", true).putExtra("position",
                            this.position);
                    if (ArticleListAdapter.this.fragment != null) {
                        ArticleListAdapter.this.fragment.startActivityForResult(intent, 14);
                    } else {
                        ((Activity) ArticleListAdapter.this.context).startActivityForResult(
                                intent, 14);
                    }
                    break;
            }
        }
    }

    /**
     * Sends a like with a fixed argument of 1; ArticleResultToast shows the server's message, or a
     * generic error when no result comes back.
     */
    private void likeArticle(int articleId) {
        new FriendRequest().like(this.context, articleId, 1, new ArticleResultToast(ArticleListAdapter.this));
    }

    /**
     * Holds the child views of one dynamic_list_item row. They are looked up once at inflation and
     * reused for as long as the row is recycled.
     */
    public class ViewHolder {
        public RelativeLayout originNewsLayout;
        public LinearLayout originDynamicLayout;
        public View commonArticleLayout;
        public GridView originPicsGrid;
        public ImageView originSinglePicView;
        public TextView titleView;
        public FrameLayout originNewsPicFrame;
        public ImageView originNewsPicView;
        public TextView originTitleView;
        public TextView originNewsTitleView;
        public RelativeLayout userInfoLayout;
        public RelativeLayout newsLayout;
        public FrameLayout newsPicFrame;
        public ImageView newsPicView;
        public TextView newsTitleView;
        public TextView roleView;
        public TextView summaryView;
        public GridView picsGrid;
        public ImageView singlePicView;
        public ImageView avatar;
        public TextView tagView;
        public TextView userNameView;
        public TextView timeView;
        public TextView partAreaView;
        public TextView replyCountView;
        public TextView praiseCountView;
        public TextView fromView;
        public View topArticleLayout;
        public TextView topTitleView;
        public TextView topTagView;
        public FrameLayout avatarLayout;
        public TextView time2View;
        public LinearLayout contentRootLayout;

        public ViewHolder(View view) {
            this.topArticleLayout = view.findViewById(R.id.top_article_ll);
            this.commonArticleLayout = view.findViewById(R.id.common_article_ll);
            this.avatarLayout = ((FrameLayout) view.findViewById(R.id.avatarlayout));
            this.avatar = ((ImageView) view.findViewById(R.id.avatar));
            this.tagView = ((TextView) view.findViewById(R.id.tag_tv));
            this.userNameView = ((TextView) view.findViewById(R.id.user_name_tv));
            this.timeView = ((TextView) view.findViewById(R.id.time_tv));
            this.time2View = ((TextView) view.findViewById(R.id.time2_tv));
            this.partAreaView = ((TextView) view.findViewById(R.id.part_area_tv));
            this.roleView = ((TextView) view.findViewById(R.id.role_tv));
            this.titleView = ((TextView) view.findViewById(R.id.title_tv));
            this.summaryView = ((TextView) view.findViewById(R.id.summary_tv));
            this.picsGrid = ((GridView) view.findViewById(R.id.dynamic_pics_gv));
            this.singlePicView = ((ImageView) view
                    .findViewById(R.id.dynamic_single_pic_iv));
            this.contentRootLayout = ((LinearLayout) view.findViewById(R.id.content_root_ll));
            this.userInfoLayout = ((RelativeLayout) view.findViewById(R.id.simple_userinfo_rl));
            this.originDynamicLayout = ((LinearLayout) view
                    .findViewById(R.id.origin_dynamic_ll));
            this.originTitleView = ((TextView) view.findViewById(R.id.origin_title_tv));
            this.originPicsGrid = ((GridView) view
                    .findViewById(R.id.origin_dynamic_pics_gv));
            this.originSinglePicView = ((ImageView) view
                    .findViewById(R.id.origin_dynamic_single_pic_iv));
            this.newsLayout = ((RelativeLayout) view.findViewById(R.id.news_dynamic_rl));
            this.newsTitleView = ((TextView) view.findViewById(R.id.news_title_tv));
            this.newsPicFrame = ((FrameLayout) view
                    .findViewById(R.id.news_dynamic_single_pic_fl));
            this.newsPicView = ((ImageView) view
                    .findViewById(R.id.news_dynamic_single_pic_iv));
            this.originNewsLayout = ((RelativeLayout) view
                    .findViewById(R.id.origin_news_dynamic_rl));
            this.originNewsTitleView = ((TextView) view
                    .findViewById(R.id.origin_news_title_tv));
            this.originNewsPicFrame = ((FrameLayout) view
                    .findViewById(R.id.origin_news_dynamic_single_pic_fl));
            this.originNewsPicView = ((ImageView) view
                    .findViewById(R.id.origin_news_dynamic_single_pic_iv));
            this.replyCountView = ((TextView) view.findViewById(R.id.reply_count_tv));
            this.praiseCountView = ((TextView) view.findViewById(R.id.praise_count_tv));
            this.fromView = ((TextView) view.findViewById(R.id.from_tv));
            this.topTitleView = ((TextView) view.findViewById(R.id.top_article_title_tv));
            this.topTagView = ((TextView) view.findViewById(R.id.top_article_tag_tv));
        }
    }
}
