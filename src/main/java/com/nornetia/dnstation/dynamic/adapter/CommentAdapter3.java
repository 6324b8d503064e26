/*
 * Fills the comment ("floor") list of an article detail screen. getView binds one BaseComment per
 * row: avatar, name, floor label, time, body (through a nested ReplyContentAdapter), up to two
 * inline child replies and a "more replies" link, plus the like-names strip on row 0. Every click
 * is wrapped in an ActionListener that carries an action code, a target id, a position and a
 * comment, and onClick sends it to the popup, dialog, follow or activity-launch helpers below. The
 * caller sets the list, article, catalogs, like names and author id through setters, then
 * refreshes the adapter itself, because no setter calls notifyDataSetChanged. Binding a non-empty
 * list needs article and article.UserInfo set, since getView reads article.UserInfo.UserId for
 * every row.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.ArticlePraiseListActivity;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.ReplyListActivity;
import com.nornetia.dnstation.dynamic.ReportHelper;
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseArticleCatalog;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.dynamic.timeline.FloorBadgeSpan;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utility.StateChangeListener;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ScreenUtil;
import com.quararex.dna.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentAdapter3 extends BaseAdapter {

    Context context;
    /**
     * Backing rows map one-to-one to this list. A null or empty list still yields one placeholder
     * row. A null entry hides its row instead of binding it.
     */
    List<BaseComment> comments;
    /**
     * Table-of-contents entries matched to floors by ReplyId in findCatalogByReplyId. The list
     * starts empty. setCatalogs may replace it with null, which the lookup treats as "no catalog".
     */
    private List<BaseArticleCatalog> catalogs;
    /**
     * Holds only the most recent "more" popup. showMorePopup replaces it on each call, and
     * dismissPopup closes whichever one is current.
     */
    private PopupWindow popupWindow;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions = ImageOptions.getAvatarOptions();

    private BaseArticle article;

    private int avatarSize;
    private int contentWidth;

    private boolean enabled = false;

    /**
     * Text for the like-names strip; it is shown only on row 0 and only when the article has at
     * least one like.
     */
    private String praiseNames = "";

    /**
     * Compared with the commenter's user id in showMorePopup to choose whether the "view him"
     * button clears the author filter (position 0) or sets it to that user (position 1). It is a
     * separate value from article.UserInfo.UserId, which drives the landlord tags.
     */
    private int landlordId = 0;

    /**
     * Read once at construction from AppPrefs; it decides which inline child replies show a delete
     * icon. showMorePopup reads the preference again into a local of the same name.
     */
    private int loginUserId = 0;

    /**
     * tagPadding, minTextSize and the two colours below are precomputed so bindReplyText can build
     * a FloorBadgeSpan without touching resources each time.
     */
    private int tagPadding;
    private int minTextSize;
    private int gapDp;
    private int gapSmallDp;

    private int whiteColor;
    private int greenColor;


    public static final String TAG = CommentAdapter2.class.getSimpleName();
    StateChangeListener callback;

    /**
     * Converts every dp and dimension value to pixels once so that getView does no resource
     * lookups per row.
     */
    public CommentAdapter3(Context context) {
        catalogs = new ArrayList<BaseArticleCatalog>();
        this.context = context;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_smallest);
        // Width available to a row's content: the screen width minus 35dp and 10dp. On a 1080px
        // screen at density 3 this gives 1080 - 105 - 30 = 945px, which each row's
        // ReplyContentAdapter receives.
        contentWidth = ScreenUtil.getScreenWidth(context) - DisplayUtils.dpToPx(context, 35.0F) - DisplayUtils.dpToPx(context, 10.0F);
        loginUserId = AppPrefs.getInstance(context).getInt(NetworkUtils.loginUserIdKey);
        minTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_least_font);
        tagPadding = DisplayUtils.dpToPx(context,3f);
        gapDp = DisplayUtils.dpToPx(context, 2f);
        gapSmallDp = DisplayUtils.dpToPx(context, 2f);
        whiteColor = context.getResources().getColor(R.color.white);
        greenColor = context.getResources().getColor(R.color.dn_green_text_bg_color);

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear after
     * the caller refreshes the adapter.
     */
    public void setComments(List<BaseComment> comments) {
        this.comments = comments;
    }

    public void setArticle(BaseArticle article) {
        this.article = article;
    }

    public void setLikeNames(String praiseNames) {
        this.praiseNames = praiseNames;
    }

    /**
     * The value becomes landlordId, used only by the "view him" branch of showMorePopup.
     */
    public void setAuthorUserId(int landlordId) {
        this.landlordId = landlordId;
    }

    public List<BaseComment> getComments() {
        return comments;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCatalogs(List<BaseArticleCatalog> catalogs) {
        this.catalogs = catalogs;
    }

    /**
     * Reuses convertView when possible and takes its CommentViewHolder from the view tag. Because
     * views are recycled, every branch below sets visibility both ways, so a stale row never keeps
     * an old state.
     */
    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dn_comment_list_item, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // 显示点赞人
        if (article != null) {
            // The like strip belongs to row 0 only. It also shows above the empty placeholder,
            // which is row 0 as well. The like count travels in the listener's position slot for
            // ACTION_OPEN_PRAISES. When article is null the strip keeps whatever visibility the
            // recycled view had.
            if (article.LikeCount > 0 && postion == 0) {
                holder.praiseNamesLayout.setVisibility(View.VISIBLE);
                holder.praiseNamesLayout.setOnClickListener(new ActionListener(ActionListener.ACTION_OPEN_PRAISES, article.ArticleId, article.LikeCount, null));
                holder.praiseNamesView.setText(praiseNames);
            } else {
                holder.praiseNamesLayout.setVisibility(View.GONE);
            }
        }

        // With no comments, getCount reports 1, so this branch draws a single row that shows the
        // empty view and hides the comment layout.
        if (comments == null || comments.size() == 0) {
            holder.rootLayout.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            // A null entry hides the whole row, which is then restored to VISIBLE when a real
            // comment is bound to it.
            BaseComment comment = comments.get(postion);
            if (comment != null) {
                convertView.setVisibility(View.VISIBLE);
                // The more button passes the article id as its target. showMorePopup forwards it
                // to the popup's listeners, but the floor, report and catalog actions use
                // comment.ReplyId instead.
                holder.moreButton.setOnClickListener(new ActionListener(ActionListener.ACTION_SHOW_MORE, comment.ArticleId, postion, comment));
                holder.rootLayout.setOnClickListener(new ActionListener(ActionListener.ACTION_OPEN_REPLIES, comment.ReplyId, postion, comment));
                if (comment.UserInfo != null) {
                    holder.usernameView.setText(comment.UserInfo.UserName);
                    holder.avatarView.setOnClickListener(new ActionListener(ActionListener.ACTION_OPEN_PERSONAL, comment.UserInfo.UserId, -1, null));
                    // The avatar view's tag stores the last HeadImage it was asked to load, so a
                    // recycled row with the same image skips a reload and avoids flicker.
                    String tag = (String) holder.avatarView.getTag();
                    if (tag == null || !tag.equals(comment.UserInfo.HeadImage)) {
                        holder.avatarView.setTag(comment.UserInfo.HeadImage);
                        imageLoader.displayImage(ImageUrlBuilder.build(context, comment.UserInfo.HeadImage, 4),
                                holder.avatarView, displayOptions, new BlankImageListener(this));
                    }
                } else {
                    holder.usernameView.setText("");
                    imageLoader.displayImage("",
                            holder.avatarView, displayOptions);
                }

                UserVerifyBadge.setVerifyBadge(comment.UserInfo, holder.avatarLayout);

                // A fresh ReplyContentAdapter is built on every bind from RawContents and given
                // contentWidth so the nested list can lay out the body to the row's width.
                ReplyContentAdapter replyContentAdapter = new ReplyContentAdapter(context, comment.RawContents);
                replyContentAdapter.setContentWidth(contentWidth);
                holder.contentList.setAdapter(replyContentAdapter);
                holder.contentView.setText(comment.Contents);
                // Builds the floor label, e.g. FloorNumber 5 gives 第5楼.
                holder.floorView.setText("第" + comment.FloorNumber + "楼");
                holder.timeView.setText(DateTimeUtils.getRelativeTime(comment.ReplyDate));


                // 评论者是楼主时显示楼主标签
                if (article.UserInfo.UserId == comment.UserId) {
                    // The landlord tag compares the article author's id with comment.UserId. It
                    // does not use comment.UserInfo, so it works even when UserInfo is missing.
                    holder.landlordView.setVisibility(View.VISIBLE);
                } else {
                    holder.landlordView.setVisibility(View.GONE);
                }

                // 显示子回复
                List<BaseComment> replies = comment.Replies;
                // At most two child replies are shown inline, in the reply1 and reply2 slots. The
                // rest are reached through the more-replies link.
                if (replies != null && replies.size() > 0) {
                    holder.childrenRepliesLayout.setVisibility(View.VISIBLE);

                    holder.reply1Layout.setVisibility(View.VISIBLE);
                    StringBuffer buffer1 = new StringBuffer();
                    BaseComment firstReply = replies.get(0);

                    // 检测消息对象以及消息对象的用户是否存在
                    if (firstReply.UserInfo != null && firstReply.UserInfo.UserName != null
                            && !"".equals(firstReply.UserInfo.UserName)) {

                        // The name prefix is added only for a non-empty user name, e.g. "Bob: hi".
                        // bindReplyText later finds the name's end by the first colon, so without
                        // a name no name span is drawn unless the content itself holds a colon.
                        buffer1.append(firstReply.UserInfo.UserName).append(": ");
                    }


                    buffer1.append(firstReply.Contents);

                    // The last argument is true when this child reply was written by the article
                    // author, which adds the 楼主 badge inside the text.
                    bindReplyText(holder.reply1View,
                            buffer1.toString(),
                            DateTimeUtils.getRelativeTime(firstReply.ReplyDate),
                            article.UserInfo.UserId == firstReply.UserId);

                    // Only the logged-in user's own child replies get a delete icon. Its listener
                    // targets the child reply's id but carries the parent comment and row
                    // position.
                    if (firstReply.UserId == loginUserId) {
                        holder.reply1DeleteIcon.setVisibility(View.VISIBLE);
                        holder.reply1DeleteIcon.setOnClickListener(new ActionListener(ActionListener.ACTION_DELETE_REPLY, firstReply.ReplyId, postion, comment));
                    } else {
                        holder.reply1DeleteIcon.setVisibility(View.GONE);
                    }

                    // When the floor has more than one reply, tapping opens ReplyListActivity with
                    // the composer ready (ACTION_REPLY_CHILD). Otherwise an in-place reply dialog
                    // opens (ACTION_REPLY) with the tapped child reply as its comment.
                    if (comment.ReplyCount > 1) {
                        holder.reply1View.setOnClickListener(new ActionListener(ActionListener.ACTION_REPLY_CHILD,
                                comment.ReplyId, postion, firstReply));
                    } else {
                        holder.reply1View.setOnClickListener(new ActionListener(ActionListener.ACTION_REPLY,
                                comment.ReplyId, postion, firstReply));
                    }

                    if (replies.size() > 1) {
                        holder.reply2Layout.setVisibility(View.VISIBLE);

                        StringBuffer buffer2 = new StringBuffer();
                        BaseComment secondReply = replies.get(1);

                        if (secondReply.UserInfo != null && secondReply.UserInfo.UserName != null
                                && !"".equals(secondReply.UserInfo.UserName)) {

                            buffer2.append(secondReply.UserInfo.UserName).append(": ");
                        }

                        buffer2.append(secondReply.Contents);


                        bindReplyText(holder.reply2View,
                                buffer2.toString(),
                                DateTimeUtils.getRelativeTime(secondReply.ReplyDate),
                                article.UserInfo.UserId == secondReply.UserId);

                        if (secondReply.UserId == loginUserId) {
                            holder.reply2DeleteIcon.setVisibility(View.VISIBLE);
                            holder.reply2DeleteIcon.setOnClickListener(new ActionListener(ActionListener.ACTION_DELETE_REPLY, secondReply.ReplyId, postion, comment));
                        } else {
                            holder.reply2DeleteIcon.setVisibility(View.GONE);
                        }

                        if (comment.ReplyCount > 1) {
                            holder.reply2View.setOnClickListener(new ActionListener(ActionListener.ACTION_REPLY_CHILD,
                                    comment.ReplyId, postion, secondReply));
                        } else {
                            holder.reply2View.setOnClickListener(new ActionListener(ActionListener.ACTION_REPLY,
                                    comment.ReplyId, postion, secondReply));
                        }
                    } else {
                        holder.reply2Layout.setVisibility(View.GONE);
                    }


                    // The link appears only beyond the two inline slots. For example, ReplyCount 5
                    // shows two replies inline plus a link whose string resource is formatted with
                    // 5.
                    if (comment.ReplyCount > 2) {
                        holder.replyMoreBlank.setVisibility(View.VISIBLE);
                        holder.replyMoreView.setVisibility(View.VISIBLE);
                        holder.replyMoreView.setText(context.getString(R.string.view_more_replies_label, comment.ReplyCount));

                        holder.replyMoreView.setOnClickListener(new ActionListener(ActionListener.ACTION_OPEN_REPLIES, comment.ReplyId, postion, comment));
                    } else {
                        holder.replyMoreBlank.setVisibility(View.GONE);
                        holder.replyMoreView.setVisibility(View.GONE);
                    }
                } else {
                    holder.childrenRepliesLayout.setVisibility(View.GONE);
                }
            } else {
                convertView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Returns at least 1 so the placeholder row can render. For example, 0 comments or null
        // gives 1, and 3 comments gives 3.
        return comments == null || comments.size() == 0 ? 1 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * type 1 deletes a whole floor and type 2 deletes a child reply. DeleteConfirmListener
     * receives the adapter, target id, type, position and comment so it can act once the user
     * confirms.
     */
    private void showDeleteFloorDialog(final int type, final int targetId,
                                       final int position, final BaseComment comment) {
        com.b.a.a.b alertDialog = new com.b.a.a.b(context);

        alertDialog.a("").b("确认删除该楼？").c("确认").d("取消")
                .a(new DeleteConfirmListener(this, targetId, type, position, comment)).show();

    }

    /**
     * Requests the first page of child replies for one floor: pageSize 2 matches the two inline
     * slots, and lastId 0 starts from the beginning. For example, replyId 42 yields
     * …/api/Articles/GetReplies?pageSize=2&replyId=42&lastId=0. RepliesTypeToken supplies the
     * generic type used to parse the response, and RepliesResponseListener receives the row
     * position to update.
     */
    final void loadReplies(final int replyId, final int position) {
        StringBuffer sb = new StringBuffer(ApiUrls.getUrl(context, "/api/Articles/GetReplies"));
        int pageSize = 2;
        sb.append("?pageSize=").append(pageSize);
        sb.append("&replyId=").append(replyId);
        sb.append("&lastId=").append(0);

        final String url = sb.toString();
        final Type type = new RepliesTypeToken(this).getType();

        HttpClient.get(context, url, null, type,
                new RepliesResponseListener(this, position), null, null);
    }

    /**
     * Returns silently when there is no comment or no author to address. When
     * NetworkUtils.isNetworkAvailable returns false, it starts the login activity if the context
     * is an Activity and otherwise does nothing. Only after these checks does CommentDialogHelper
     * open, with the comment's article id, reply id, row position and author name, and addAtName
     * passed through.
     */
    private void showReplyDialog(final int position, final boolean addAtName, final BaseComment comment) {

        if (comment == null || comment.UserInfo == null) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (context instanceof Activity) {
                NetworkUtils.startLoginActivity((Activity) context, (NetworkUtils.LoginCallback) null);
                return;
            } else {
                return;
            }
        }

        CommentDialogHelper commentDialogHelper = new CommentDialogHelper(context);

        commentDialogHelper.showReplyDialog(2, comment.ArticleId, comment.ReplyId, position,
                comment.UserInfo.UserName, addAtName, new ReplyDialogListener(this));
    }

    /**
     * The input is prefilled with the floor's current catalog name, with the cursor placed at its
     * end, or shows a hint when there is none. EditCatalogConfirmListener gets the EditText and
     * the dialog so it can read the text on confirm. Focus is requested after the dialog is shown.
     */
    private void showEditCatalogDialog(final int type, final int targetId,
                                       final int position, final BaseComment comment) {
        BaseArticleCatalog catalog = findCatalogByReplyId(targetId);
        com.b.a.a.b alertDialog;
        alertDialog = new com.b.a.a.b(context);

        alertDialog.a("更新第" + comment.FloorNumber + "楼的目录");
        EditText editText = new EditText(context);
        if (catalog != null && catalog.CatalogName != null) {
            editText.setText(catalog.CatalogName);
            editText.setSelection(catalog.CatalogName.length());
        } else {
            editText.setHint("输入目录名");
        }
        alertDialog.a(editText);
        alertDialog.a(false);
        alertDialog.c("确认").d("取消")
                .a(new EditCatalogConfirmListener(this, editText, targetId, comment, alertDialog, position)).show();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setOnClickListener(new CatalogInputClickListener(this, editText));
    }

    /**
     * Shows a toast instead of a dialog when the floor has no catalog entry. Otherwise it asks for
     * confirmation, showing the catalog name, and hands the found catalog and position to
     * DeleteCatalogConfirmListener.
     */
    private void showDeleteCatalogDialog(final int type, final int targetId,
                                         final int position, final BaseComment comment) {

        BaseArticleCatalog catalog = findCatalogByReplyId(targetId);

        if (catalog == null) {
            ToastUtils.showShortToast(context, "第" + comment.FloorNumber + "楼未添加目录");
            return;
        }

        com.b.a.a.b alertDialog;
        alertDialog = new com.b.a.a.b(context);

        alertDialog.a("确认删除第" + comment.FloorNumber + "楼的目录？")
                .b(catalog.CatalogName).c("确认").d("取消")
                .a(new DeleteCatalogConfirmListener(this, catalog, position)).show();
    }

    /**
     * A linear scan over catalogs that returns the first entry whose ReplyId matches, so among
     * duplicates the earliest wins. It returns null when catalogs is null or nothing matches.
     */
    private BaseArticleCatalog findCatalogByReplyId(int replyId) {
        if (catalogs != null) {
            BaseArticleCatalog catalog;
            for (Iterator<BaseArticleCatalog> it = catalogs.iterator(); it.hasNext();) {
                catalog = it.next();
                if (catalog.ReplyId == replyId) {
                    return catalog;
                }
            }
        }

        return null;
    }

    /**
     * Styles a "name: content" line. Trace for "Bob: hi" by the landlord: the colon is at index 3,
     * and inserting " 楼主 " there gives "Bob 楼主 : hi". Four spaces are appended, so gapIndex is 14,
     * and then the time follows. The badge spans indices 4–6 (楼主), the name colour spans 0–3, and
     * the time colour and size span from index 15 to the end.
     */
    private void bindReplyText(TextView view, String text, String time, boolean isLandlord) {
        if (text == null) {
            view.setText(text);
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append(text);

            int userNameEndIndex = text.indexOf(":");
            // The badge is inserted only when a colon exists, so its position is measured from the
            // unshifted userNameEndIndex, which still marks the end of the name after insertion.
            if (isLandlord && userNameEndIndex >= 0) {
                buffer.insert(userNameEndIndex, " 楼主 ");
            }

            buffer.append("    ");
            int gapIndex = buffer.length() - 1;
            buffer.append(time);

            SpannableStringBuilder builder = new SpannableStringBuilder(buffer.toString());
            // An index of 0 (colon first) or -1 (no colon) means there is no name, so neither the
            // name colour nor the badge is applied.
            if (userNameEndIndex > 0) {
                if (isLandlord) {
                    FloorBadgeSpan span = new FloorBadgeSpan(context, minTextSize, whiteColor, greenColor, tagPadding);
                    builder.setSpan(span, userNameEndIndex+1, userNameEndIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // 设置用户名颜色
                ForegroundColorSpan userNameSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.dn_blue_text_color));
                builder.setSpan(userNameSpan, 0, userNameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (gapIndex > 0) {
                // 设置时间颜色
                ForegroundColorSpan timeColor = new ForegroundColorSpan(context.getResources().getColor(R.color.small_text_color));
                // gapIndex is always at least 3 here because four spaces were appended, so the
                // time spans are applied on every call.
                builder.setSpan(timeColor, gapIndex + 1, buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置时间大小
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_least_font));
                builder.setSpan(span, gapIndex + 1, buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            view.setText(builder);
        }
    }

    /**
     * Inflates a new popup on every call. For the user's own comment it offers reply and delete,
     * plus catalog edit and delete when ArticleCategoryCode is 3 and the user also wrote the
     * article. For anyone else's comment it offers report, reply and a follow toggle labelled from
     * FriendStatus. "View him" is offered in both cases.
     */
    private void showMorePopup(View view, final int targetId,
                               final int position, final BaseComment comment) {
        View root = LayoutInflater.from(context).inflate(R.layout.dn_dynamic_detail_action_more_popup, null);
        root.findViewById(R.id.action_more_sv);

        TextView reportTv = (TextView) root.findViewById(R.id.report_tv);
        TextView attentionTv = (TextView) root.findViewById(R.id.attention_tv);
        TextView deleteTv = (TextView) root.findViewById(R.id.delete_tv);
        TextView replyTv = (TextView) root.findViewById(R.id.reply_tv);
        TextView viewHimTv = (TextView) root.findViewById(R.id.view_him_tv);

        // 目录相关
        TextView editCatalogTv = (TextView) root.findViewById(R.id.edit_catalog_tv);
        TextView deleteCatalogTv = (TextView) root.findViewById(R.id.delete_catalog_tv);

        View reportBlankView = root.findViewById(R.id.report_blank_view);
        View replyBlankView = root.findViewById(R.id.reply_blank_view);
        View viewHimBlankView = root.findViewById(R.id.view_him_blank_view);

        View editCatalogBlankView = root.findViewById(R.id.edit_catalog_blank_view);
        View deleteCatalogBlankView = root.findViewById(R.id.delete_catalog_blank_view);

        if (comment != null) {
            root.setVisibility(View.VISIBLE);

            int loginUserId = AppPrefs.getInstance(context).getInt(NetworkUtils.loginUserIdKey);
            if (comment.UserInfo != null && comment.UserInfo.UserId == loginUserId) {     // 当前楼主是自己
                reportTv.setVisibility(View.GONE);
                reportBlankView.setVisibility(View.GONE);
                attentionTv.setVisibility(View.GONE);
                deleteTv.setVisibility(View.VISIBLE);
                replyTv.setVisibility(View.VISIBLE);
                replyBlankView.setVisibility(View.VISIBLE);
                replyTv.setOnClickListener(new ActionListener(ActionListener.ACTION_REPLY, targetId, position, comment));
                deleteTv.setOnClickListener(new ActionListener(ActionListener.ACTION_DELETE_FLOOR, targetId, position, comment));

                if (article != null && article.ArticleCategoryCode == 3 ) {
                    if (loginUserId == article.UserInfo.UserId) {
                        editCatalogTv.setVisibility(View.VISIBLE);
                        editCatalogBlankView.setVisibility(View.VISIBLE);
                        editCatalogTv.setOnClickListener(new ActionListener(ActionListener.ACTION_EDIT_CATALOG, targetId, position, comment));

                        deleteCatalogTv.setVisibility(View.VISIBLE);
                        deleteCatalogBlankView.setVisibility(View.VISIBLE);
                        deleteCatalogTv.setOnClickListener(new ActionListener(ActionListener.ACTION_DELETE_CATALOG, targetId, position, comment));
                    }
                }
            } else {     // 当前楼主不是自己
                reportTv.setVisibility(View.VISIBLE);
                reportBlankView.setVisibility(View.VISIBLE);
                attentionTv.setVisibility(View.VISIBLE);
                deleteTv.setVisibility(View.GONE);
                replyTv.setVisibility(View.VISIBLE);
                replyBlankView.setVisibility(View.VISIBLE);

                if (comment.FriendStatus > 0) {
                    attentionTv.setText(context.getString(R.string.status_cancel_attention_label));
                } else {
                    attentionTv.setText(context.getString(R.string.status_attention_label));
                }
                attentionTv.setOnClickListener(new ActionListener(ActionListener.ACTION_TOGGLE_ATTENTION, targetId, position, comment));

                replyTv.setOnClickListener(new ActionListener(ActionListener.ACTION_REPLY, targetId, position, comment));

                reportTv.setOnClickListener(new ActionListener(ActionListener.ACTION_REPORT, targetId, position, comment));
            }

            viewHimTv.setVisibility(View.VISIBLE);
            viewHimBlankView.setVisibility(View.VISIBLE);
            if (comment.UserInfo != null && landlordId == comment.UserInfo.UserId) {
                viewHimTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dn_btn_bg));
                // Position 0 tells ACTION_OPEN_USER_TAB to clear the author filter. It is chosen
                // when the commenter matches landlordId. Position 1 in the else branch sets the
                // filter to this commenter.
                viewHimTv.setOnClickListener(new ActionListener(ActionListener.ACTION_OPEN_USER_TAB, targetId, 0, comment));
            } else {
                viewHimTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.global_text_button_bg_selector));
                viewHimTv.setOnClickListener(new ActionListener(ActionListener.ACTION_OPEN_USER_TAB, targetId, 1, comment));
            }
        } else {
            root.setVisibility(View.GONE);
        }

        popupWindow = new PopupWindow(root, LayoutParams.WRAP_CONTENT ,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.RightPopupAnimation);
        int[] loc = new int[2];

        view.getLocationOnScreen(loc);

        int screenWidth = ScreenUtil.getScreenWidth(context);

        // measure(0, 0) measures with unspecified specs, which gives the popup's natural size
        // before it is placed.
        popupWindow.getContentView().measure(0, 0);
        int w = popupWindow.getContentView().getMeasuredWidth();
        int h = popupWindow.getContentView().getMeasuredHeight();

        // 弹窗显示在按钮左侧并与按钮垂直居中，过宽时限制宽度
        int x = loc[0] - w;
        // The popup sits to the left of the button and is vertically centred on it. For a button
        // at (900, 500) of height 60 and a 400×200 popup, x = 500 and y = 500 - (100 - 30) = 430.
        int y = loc[1] - (h / 2 - view.getHeight() / 2);
        int maxWidth = screenWidth - view.getWidth() - DisplayUtils.dpToPx(context, 20f);
        // Caps the width at the screen width minus the button width minus 20dp, then re-anchors x
        // so the popup's right edge still meets the button.
        if (w > maxWidth) {
            popupWindow.setWidth(maxWidth);
            x = loc[0] - maxWidth;
        }

        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Safe to call when no popup exists or when it is already closed. Actions call it first so
     * that the dialog they open is not covered by the popup.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 操作的监听器 查看发表人 查看回复 回复 查看个人信息
    public class ActionListener implements OnClickListener {

        /**
         * One listener type serves every row and popup click. The meaning of targetId and position
         * depends on the action: for OPEN_PRAISES position holds the like count, for OPEN_USER_TAB
         * it is a 0/1 flag, and for OPEN_PERSONAL targetId is a user id and position is -1.
         */
        public static final int ACTION_OPEN_USER_TAB = 1;
        public static final int ACTION_OPEN_REPLIES = 2;
        public static final int ACTION_REPLY = 3;
        public static final int ACTION_OPEN_PERSONAL = 4;
        public static final int ACTION_OPEN_ARTICLE = 5;
        public static final int ACTION_REPLY_CHILD = 6;
        public static final int ACTION_OPEN_PRAISES = 7;
        public static final int ACTION_TOGGLE_ATTENTION = 8;

        public static final int ACTION_SHOW_MORE = 9;
        public static final int ACTION_DELETE_FLOOR = 10;
        public static final int ACTION_REPORT = 11;
        public static final int ACTION_DELETE_REPLY = 12;

        public static final int ACTION_EDIT_CATALOG = 13;
        public static final int ACTION_DELETE_CATALOG = 14;

        private int actionType;
        private int targetId;
        private int position;
        BaseComment comment;

        public ActionListener(int actionType, int targetId, int position, BaseComment comment) {
            this.actionType = actionType;
            this.targetId = targetId;
            this.position = position;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            switch (actionType) {
                // 只看该用户或取消只看, position == 1 只看该用户, position == 0 取消只看
                case ACTION_OPEN_USER_TAB:
                    // The context must be a DynamicDetailActivity2 here, because it is cast to one
                    // to change the author filter.
                    dismissPopup();
                    if (position == 1) {
                        ((DynamicDetailActivity2)context).setAuthorFilter(comment.UserId);
                    } else if (position == 0) {
                        ((DynamicDetailActivity2)context).setAuthorFilter(0);
                    }

                    break;

                // 打开回复列表
                case ACTION_OPEN_REPLIES:
                    // A target of 0 means there is no floor id, so nothing opens. The extras give
                    // ReplyListActivity the floor id, the row position and the article author's
                    // id, and the result returns under request code 111.
                    if (targetId == 0) {
                        return;
                    }

                    BuilderIntent intent = new BuilderIntent(context,
                            ReplyListActivity.class).putExtra("reply_id", targetId).putExtra("position", position)
                            .putExtra("landlord_userid", article.UserInfo.UserId);

                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(intent, 111);
                    }

                    break;

                // 打开发回复对话框
                case ACTION_REPLY:
                    // ACTION_REPLY ignores targetId. showReplyDialog takes its article and reply
                    // ids from the carried comment, which is the child reply when the click came
                    // from an inline reply.
                    dismissPopup();
                    showReplyDialog(position, true, comment);
                    break;

                // 查看个人动态
                case ACTION_OPEN_PERSONAL:
                    // A user id of 0 means there is no user, so no profile page opens.
                    if (targetId == 0) {
                        return;
                    }

                    new BuilderIntent(context, PersonalDynamicActivity.class).putExtra(
                            "user_id", targetId).start();

                    break;

                // 查看动态
                case ACTION_OPEN_ARTICLE:
                    new BuilderIntent( context, DynamicDetailActivity2.class).putExtra(
                            "article_id", targetId).start();
                    break;

                // 回复二级评论
                case ACTION_REPLY_CHILD:
                    // Performs the same network check as showReplyDialog before anything else. It
                    // then opens the floor's reply list with the child reply's id and author name,
                    // plus do_reply and show_at set to true.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            NetworkUtils.startLoginActivity(activity, (NetworkUtils.LoginCallback) null);
                        }
                        return;
                    }

                    if (targetId == 0 || comment == null) {
                        return;
                    }

                    intent = new BuilderIntent(context,
                            ReplyListActivity.class)
                            .putExtra("reply_id", targetId)
                            .putExtra("position", position)
                            .putExtra("landlord_userid", article.UserInfo.UserId)
                            .putExtra("child_reply_id", comment.ReplyId)
                            .putExtra("child_reply_username", comment.UserInfo != null ? comment.UserInfo.UserName : "")
                            .putExtra("do_reply", true)
                            .putExtra("show_at", true)
                            ;

                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(intent, 111);
                    }

                    break;

                // 打开点赞人列表
                case ACTION_OPEN_PRAISES:
                    // Uses the article title for the like list header and falls back to the
                    // summary when the title is blank. The like count arrives in the position
                    // slot.
                    String content = article.Title;
                    if (content == null || content.trim().equals("")) {
                        content = article.Summary;
                    }

                    new BuilderIntent(context,
                            ArticlePraiseListActivity.class).putExtra(
                            "article_id", targetId).putExtra("article_show",
                            content).putExtra("like_count", position)
                            .start();

                    break;

                // 切换要关注状态
                case ACTION_TOGGLE_ATTENTION:
                    // 如果当前未关注则做关注操作
                    dismissPopup();
                    // FriendStatus 0 sends a follow request and any other value sends an unfollow.
                    // Both callbacks wrap a DynamicListAdapter.ActionClickListener that holds the
                    // comment.
                    if (comment.FriendStatus == 0) {
                        FriendRequest friendRequest = new FriendRequest();
                        friendRequest.follow(context, comment.UserId,
                                new FollowCallback(new DynamicListAdapter.ActionClickListener(context, comment)));
                        // 如果当前是已关注状态则做取消关注操作
                    } else {
                        FriendRequest friendRequest = new FriendRequest();
                        friendRequest.unfollow(context, comment.UserId,
                                new UnfollowCallback(new DynamicListAdapter.ActionClickListener(context, comment)));
                    }

                    break;

                // 显示更多操作弹窗
                case ACTION_SHOW_MORE:
                    // The button view is passed on so the popup can be placed relative to it on
                    // screen.
                    showMorePopup(v, targetId, position, comment);

                    break;
                // 显示删除楼的对话框
                case ACTION_DELETE_FLOOR:
                    // Uses comment.ReplyId rather than targetId, because targetId here carries the
                    // article id that came through the more button.
                    dismissPopup();
                    showDeleteFloorDialog(1, comment.ReplyId, position, comment);

                    break;

                case ACTION_REPORT:
                    // The report is keyed by the floor's reply id as a string together with the
                    // row position.
                    dismissPopup();
                    ReportHelper.showReportDialog(context, 2, comment.ReplyId + "", position, null);
                    break;

                // 显示删除回复的对话框
                case ACTION_DELETE_REPLY:
                    // type 2 marks a child-reply deletion, and targetId is the child reply's own
                    // id set by the inline delete icon.
                    dismissPopup();
                    showDeleteFloorDialog(2, targetId, position, comment);

                    break;

                case ACTION_EDIT_CATALOG:
                    // Catalog actions key on the floor's ReplyId, which is the same id
                    // findCatalogByReplyId matches.
                    dismissPopup();
                    showEditCatalogDialog(1, comment.ReplyId, position, comment);
                    break;

                case ACTION_DELETE_CATALOG:
                    dismissPopup();
                    showDeleteCatalogDialog(1, comment.ReplyId, position, comment);
                    break;

                default:
            }
        }

    }

    /**
     * Caches each row's child views once per inflated layout. getView stores the holder in the
     * view tag and reads it back on reuse.
     */
    public class CommentViewHolder {

        public ImageView avatarView;
        public TextView usernameView;
        private FrameLayout avatarLayout;

        public TextView contentView;
        public TextView timeView;

        public View childrenRepliesLayout;
        public TextView reply1View;
        public TextView reply2View;
        public TextView replyMoreView;

        public View praiseNamesLayout;
        public TextView praiseNamesView;

        public View rootLayout;
        public ImageView moreButton;
        public TextView emptyView;
        public View replyMoreBlank;

        public TextView floorView;
        public ListView contentList;

        public View reply1Layout;
        public View reply2Layout;
        public ImageView reply1DeleteIcon;
        public ImageView reply2DeleteIcon;
        public TextView landlordView;

        public CommentViewHolder(View view) {
            avatarView = (ImageView) view
                    .findViewById(R.id.avatar);
            avatarLayout = (FrameLayout) view.findViewById(R.id.avatarlayout);
            usernameView = (TextView) view.findViewById(R.id.username_tv);
            contentView = (TextView) view.findViewById(R.id.title_tv);
            timeView = (TextView) view.findViewById(R.id.time_tv);

            childrenRepliesLayout = view.findViewById(R.id.children_replies_ll);
            reply1View = (TextView) view.findViewById(R.id.reply_1_tv);
            reply2View = (TextView) view.findViewById(R.id.reply_2_tv);
            replyMoreView = (TextView) view.findViewById(R.id.reply_more_tv);

            praiseNamesLayout = view.findViewById(R.id.praise_names_ll);
            praiseNamesView = (TextView) view.findViewById(R.id.praise_names_tv);

            rootLayout = view.findViewById(R.id.comment_root_ll);
            moreButton = (ImageView) view.findViewById(R.id.more_btn);
            emptyView = (TextView) view.findViewById(R.id.comment_empty_tv);
            replyMoreBlank = view.findViewById(R.id.reply_more_blank);
            floorView = (TextView) view.findViewById(R.id.floor_number_tv);
            contentList = (ListView) view.findViewById(R.id.content_lv);

            reply1Layout = view.findViewById(R.id.reply_1_rl);
            reply2Layout = view.findViewById(R.id.reply_2_rl);

            reply1DeleteIcon = (ImageView) view.findViewById(R.id.reply_1_del_iv);
            reply2DeleteIcon = (ImageView) view.findViewById(R.id.reply_2_del_iv);

            landlordView = (TextView) view.findViewById(R.id.landlord_tv);
        }
    }

    /**
     * Stores the listener in the package-visible callback field.
     */
    public void setCallback(StateChangeListener callback) {
        this.callback = callback;
    }
}
