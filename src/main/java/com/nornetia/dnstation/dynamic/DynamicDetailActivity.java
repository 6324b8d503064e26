/*
 * Shows one article with its replies. onCreate reads the intent extras, then initViews builds the
 * pull-to-refresh list, the header, the bottom bar and the float menu, and works out picture
 * sizes. Then either bindArticle fills the header at once, or loadArticle fetches the article over
 * HTTP and hands the response to ArticleLoadHandler. requestReplies pages replies through the
 * shared fields replyOrder, targetUserId and canLoad. The header listeners read the activity's
 * article field at click time, so the header must be built (initHeader) before bindArticle runs.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.CommentAdapter2;
import com.nornetia.dnstation.dynamic.adapter.DynamicPicAdapter;
import com.nornetia.dnstation.dynamic.adapter.ReplyContentAdapter;
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.dynamic.model.BaseLink;
import com.nornetia.dnstation.dynamic.timeline.TimelineTextUtil;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.main.BaseWebViewActivity;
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
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ScreenUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for one article and its reply list. It is its own click listener for the reply box and
 * the reply label in the bottom bar.
 */
public class DynamicDetailActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Inflated header added to the list. bindArticle hides it when there is no article.
	 */
	private View headerView;

	/**
	 * Inflated in initViews from the shared list footer layout.
	 */
	View footerView;

	/**
	 * Shown only while an article is bound; see updateBottomBar.
	 */
	private View bottomBar;

	/**
	 * Created anew by each showReplyDialog. It receives activity results once it exists.
	 */
	private CommentDialogHelper commentHelper;
	/**
	 * Created by initShare, and like commentHelper it is fed activity results.
	 */
	private ShareController shareHelper;
	/**
	 * Shown at the end of initViews with the icons in floatIcons.
	 */
	private FloatMenu floatMenu;
	
	/** 跳楼PopupWindow */
	PopupWindow jumpFloorPopup;

	PullToRefreshPinnedHeaderListView listView;

	private HeaderHolder header;

	private BottomBarHolder bottomHolder;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = ImageOptions.getAvatarOptions();
	private DisplayImageOptions picOptions = ImageOptions.getPictureOptions();

	int avatarSize;

	/** 单图宽度 */
	private int singlePicWidth;
	/** 内容宽度 */
	private int contentWidth;
	/** 原贴内容宽度 */
	private int contentWidthWide;
	/** 九宫格图片大小 */
	private int gridPicSize;
	/** 原贴九宫格图片大小 */
	private int gridPicSizeWide;
	/** 链接缩略图大小 */
	int linkPicSize;

	/**
	 * Taken from the "article_id" extra, with -1 when absent. loadArticle only sends a request for
	 * a positive id.
	 */
	private int articleId;
	/**
	 * A value of 2 picks the serialized-article title; any other value, including the default -1,
	 * picks the theme-article title.
	 */
	private int typeCode;
	int pageCount = 0;
	/**
	 * Page cursor passed to loadReplies by setTargetUser, which resets it to 0. requestReplies
	 * takes its own lastId parameter, which hides this field inside that method.
	 */
	int lastId = 0;
	/**
	 * Number of replies asked for per request, sent as pageSize.
	 */
	private static final int PAGE_SIZE = 10;
	List<BaseComment> comments;
	CommentAdapter2 adapter;
	BaseArticle article;
	/**
	 * Read from the "do_reply" extra, false by default.
	 */
	boolean doReply;

	/**
	 * Icons handed to FloatMenu in this order: refresh, ascending view, jump.
	 * SortMenuActionListener receives the menu's actions.
	 */
	private int[] floatIcons = { R.drawable.dn_float_icon_refresh,
			R.drawable.dn_float_icon_view_asc,
			R.drawable.dn_float_icon_jump};

	/**
	 * Extras are read before initViews because initViews uses typeCode for the title. The adapter
	 * is created after initViews because listView is assigned there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_detail_layout);
		setImmersiveMode(false);
		comments = new ArrayList<BaseComment>();
		articleId = getIntent().getIntExtra("article_id", -1);
		doReply = getIntent().getBooleanExtra("do_reply", false);
		typeCode = getIntent().getIntExtra("type_code", -1);
		initViews();

		adapter = new CommentAdapter2(activity);
		adapter.setReplyExpanded(true);
		listView.setAdapter(adapter);
		// With an article already present, the header and bottom bar are bound and the first reply
		// page (lastId 0) loads with the dialog shown. Otherwise the article is fetched first.
		if (article != null) {
			bindArticle();
			updateBottomBar();

			// 加载回复
			loadReplies(false, 0, true);
		} else {
			loadArticle();
		}
	}

	/**
	 * The reply edit box and the reply label both open the reply dialog instead of taking text
	 * inline. updateBottomBar registers this listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reply_content_et:
		case R.id.reply_action_tv:
			showReplyDialog();
			break;
		}
	}

	/**
	 * Forwards results to the share and comment helpers, but only to those already created.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareHelper != null) {
			shareHelper.onActivityResult(requestCode, resultCode, data);
		}
		if (commentHelper != null) {
			commentHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Sets the title, the "more" button and the list listeners, then the bottom bar and header.
	 * initHeader must run before addHeaderView and before any bindArticle, since it creates the
	 * holder and the sizes.
	 */
	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			if (typeCode == 2) {
				titleView.setText(activity
						.getString(R.string.dn_serialize_article_label));
			} else {
				titleView.setText(activity
						.getString(R.string.dn_theme_article_label));
			}
		}
		if (rightButton != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.dn_titlebar_icon_more));
			rightButton.setOnClickListener(new DynamicDetailClickListener(this));
		}

		listView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.sticky_lv);
		// BOTH lets pull-down and pull-up each trigger PullRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new DetailItemClickListener2(this));
		listView.setOnRefreshListener(new PullRefreshListener(this));
		// A second item listener is set on the inner list, in addition to the one on the
		// pull-to-refresh wrapper.
		listView.getRefreshableView().setOnItemClickListener(
				new PinnedItemClickLogger(this));

		bottomBar = (View) findViewById(R.id.dynamic_action_bottom_ll);
		initBottomBar();

		LayoutInflater inflater = LayoutInflater.from(activity);
		headerView = inflater.inflate(R.layout.dynamic_detail_header_layout,
				null);
		initHeader();
		listView.getRefreshableView().addHeaderView(headerView);

		footerView = inflater.inflate(R.layout.global_list_footer_layout, null);

		// Created with a null second argument and shown at once if it is not already showing.
		floatMenu = new FloatMenu(activity, null, floatIcons,
				new SortMenuActionListener(this));
		if (floatMenu != null && !floatMenu.isShowing()) {
			floatMenu.show();
		}

	}

	/**
	 * 加载点赞列表
	 */
	public void loadLikes() {
		String likeUrl = ApiUrls.getUrl(activity, "/api/Articles/ArticleLikes");
		likeUrl += "?articleId=" + articleId + "&pageSize=5&lastId=" + 0;
		Type type = new PraiseListTypeToken(this).getType();
		HttpClient.get(
				activity,
				likeUrl,
				null,
				type,
				new PraiseListResponseListener(this),
				null,
				null);
	}

	private void initBottomBar() {
		bottomHolder = new BottomBarHolder(bottomBar);
	}

	/**
	 * Attaches the header click actions, then derives every picture size bindArticle uses.
	 * Example: a 1080 px screen with a grid_view_margin of 16 px gives margin 32 and contentWidth
	 * 1080*4/5-32 = 832. With 8 px cell spacing, gridPicSize = (832-16)/3 = 272, singlePicWidth =
	 * 554 and linkPicSize = 237.
	 */
	private void initHeader() {
		header = new HeaderHolder(headerView);
		header.avatarLayout.setOnClickListener(new ActionClickListener(
				ActionClickListener.ACTION_OPEN_USER));
		header.userName.setOnClickListener(new ActionClickListener(
				ActionClickListener.ACTION_OPEN_USER));
		header.originLayout.setOnClickListener(new ActionClickListener(
				ActionClickListener.ACTION_VIEW_ORIGINAL));
		header.originTitle.setOnClickListener(new ActionClickListener(
				ActionClickListener.ACTION_OPEN_ORIGINAL));
		header.focusButton.setOnClickListener(new ActionClickListener(
				ActionClickListener.ACTION_FOLLOW));

		// 计算图片宽度
		int screenWidth = ScreenUtil.getScreenWidth(activity);
		int margin = activity.getResources().getDimensionPixelSize(
				R.dimen.grid_view_margin) * 2;
		// This reads the same dimension as margin, so contentWidthWide ends up equal to
		// contentWidth and gridPicSizeWide equal to gridPicSize.
		int wideSpacing = activity.getResources().getDimensionPixelSize(
				R.dimen.grid_view_margin) * 2;// 减两边
		// Screens wider than 600 px use four fifths of the width. Multiplying before dividing
		// keeps integer precision.
		if (screenWidth > 600) {
			contentWidth = screenWidth * 4 / 5 - margin;
			contentWidthWide = screenWidth * 4 / 5 - wideSpacing;
		} else {
			contentWidth = screenWidth - margin;
			contentWidthWide = screenWidth - wideSpacing;
		}
		// 9宫格图片大小
		gridPicSize = (contentWidth
				- activity
						.getResources()
						.getDimensionPixelSize(
								R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;
		gridPicSizeWide = (contentWidthWide
				- activity
						.getResources()
						.getDimensionPixelSize(
								R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;
		avatarSize = activity.getResources().getDimensionPixelSize(
				R.dimen.default_avatar_smallest);
		singlePicWidth = contentWidth * 2 / 3;
		linkPicSize = contentWidth * 2 / 7;
	}

	/**
	 * The like box is set from article.IsLike and then gets its listener. On a repeat call, the
	 * listener from the previous call is still attached when setChecked runs.
	 */
	final void updateBottomBar() {
		if (article != null) {
			bottomBar.setVisibility(View.VISIBLE);
			bottomHolder.praiseBox.setChecked(article.IsLike);
			bottomHolder.praiseBox
					.setOnCheckedChangeListener(new ReplyCheckChangeListener(
							this));
			bottomHolder.replyAction.setOnClickListener(this);
			bottomHolder.replyEdit.setOnClickListener(this);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The follow button is hidden when there is no article, no author, or the author is the
	 * logged-in user (prefs "login_user_id"). A FriendStatus above 0 shows the followed label;
	 * otherwise it shows the follow label. Both states use white text and the yellow selector and
	 * differ only in text and icon.
	 */
	final void updateFocusButton() {
		if (article != null) {
			int loginUserId = prefs.getInt("login_user_id");
			if (article.UserInfo == null || article.UserInfo.UserId == loginUserId) {
				header.focusButton.setVisibility(View.GONE);
			} else {
				header.focusButton.setVisibility(View.VISIBLE);
				if (article.FriendStatus > 0) {
					header.focusButton.setText(activity
							.getString(R.string.status_has_attention_label));
					header.focusButton.setTextColor(activity.getResources()
							.getColor(R.color.white));
					header.focusButton
							.setCompoundDrawablesWithIntrinsicBounds(
									activity.getResources()
											.getDrawable(
													R.drawable.dn_icon_user_has_attention_white),
									null, null, null);
					header.focusButton
							.setBackgroundDrawable(activity
									.getResources()
									.getDrawable(
											R.drawable.dn_btn_yellow_selector));
				} else {
					header.focusButton.setText(activity
							.getString(R.string.focus_label));
					header.focusButton.setTextColor(activity.getResources()
							.getColor(R.color.white));
					header.focusButton
							.setCompoundDrawablesWithIntrinsicBounds(
									activity.getResources()
											.getDrawable(
													R.drawable.dn_icon_user_attention_white),
									null, null, null);
					header.focusButton
							.setBackgroundDrawable(activity
									.getResources()
									.getDrawable(
											R.drawable.dn_btn_yellow_selector));
				}
			}
		} else {
			header.focusButton.setVisibility(View.GONE);
		}
	}

	/**
	 * A null or empty tag makes the label INVISIBLE, so it keeps its space. Otherwise the tag is
	 * matched against the localized hot, serialize and good labels (red, green, purple), and any
	 * other text falls back to blue.
	 */
	private void bindTag(View tagLayout, TextView tagText, String tag) {
		if (tag != null && !tag.equals("")) {
			tagText.setVisibility(View.VISIBLE);
			tagText.setText(tag);
			Resources res = activity.getResources();
			if (res.getString(R.string.dn_article_tag_hot_label).equals(tag)) {
				tagText.setTextColor(res
						.getColor(R.color.dn_tag_text_red_color));
				tagText.setBackgroundDrawable(res
						.getDrawable(R.drawable.dn_tag_bg_red));
			} else if (res.getString(R.string.dn_article_tag_serialize_label)
					.equals(tag)) {
				tagText.setTextColor(res
						.getColor(R.color.dn_tag_text_green_color));
				tagText.setBackgroundDrawable(res
						.getDrawable(R.drawable.dn_tag_bg_green));
			} else if (res.getString(R.string.dn_article_tag_good_label)
					.equals(tag)) {
				tagText.setTextColor(res
						.getColor(R.color.dn_tag_text_purple_color));
				tagText.setBackgroundDrawable(res
						.getDrawable(R.drawable.dn_tag_bg_purple));
			} else {
				tagText.setTextColor(res
						.getColor(R.color.dn_tag_text_blue_color));
				tagText.setBackgroundDrawable(res
						.getDrawable(R.drawable.dn_tag_bg_blue));
			}
		} else {
			tagText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Fills the header from article in this order: title, content list, follow button, author,
	 * pictures, reposted original, link preview. A null article only hides the header.
	 */
	final void bindArticle() {

		if (article != null) {
			headerView.setVisibility(View.VISIBLE);

			header.tagText.setVisibility(View.GONE);
			// A title that is blank after trimming hides the view. A long press on the title
			// offers to copy it.
			if (article.Title != null && !"".equals(article.Title.trim())) {
				header.titleText.setVisibility(View.VISIBLE);
				header.titleText.setText(article.Title);
				TimelineTextUtil.applyFormat(header.titleText);
				header.titleText.setOnLongClickListener(new TextCopyListener());
			} else {
				header.titleText.setVisibility(View.GONE);
			}
			ReplyContentAdapter contentAdapter = new ReplyContentAdapter(
					activity, article.RawContents);
			// Content rows get the screen width less 10 dp on each side, which is independent of
			// contentWidth.
			contentAdapter.setContentWidth(ScreenUtil.getScreenWidth(activity)
					- DisplayUtils.dpToPx(activity, 10.0F) * 2);
			header.contentList.setAdapter(contentAdapter);

			updateFocusButton();
			if (article.UserInfo != null) {
				header.userName.setText(article.UserInfo.UserName);
				imageLoader.displayImage(ImageUrlBuilder.build(activity,
						article.UserInfo.HeadImage, 4), header.avatar,
						avatarOptions, new ImageFitSizeListener(this));
				// These views change only when UserInfo exists; otherwise they keep their layout
				// defaults. The time shown is LastReplyDate.
				header.timeText.setVisibility(View.GONE);
				header.secondTimeText.setVisibility(View.VISIBLE);
				header.secondTimeText.setText(DateTimeUtils
						.formatShortServerTime(article.LastReplyDate, true));

				header.roleText.setVisibility(View.GONE);
				header.areaText.setVisibility(View.GONE);
			}
			if (article.Pics != null && article.Pics.size() > 0) {
				// One picture gets the single image view, and two or more get the grid. The cast
				// requires the picture's parent to be a LinearLayout.
				if (article.Pics.size() == 1) {
					header.picsGrid.setVisibility(View.GONE);
					header.singlePic.setVisibility(View.VISIBLE);
					BaseFileOption pic = article.Pics.get(0);
					LayoutParams lp = (LayoutParams) header.singlePic
							.getLayoutParams();
					if (lp != null) {
						lp.width = singlePicWidth;
						// The height keeps the aspect ratio. A 1200x800 picture at width 554 gets
						// 800*554/1200 = 369 px. If either dimension is not positive, the layout
						// height is left as it is.
						if (pic.Width > 0 && pic.Height > 0) {
							lp.height = (pic.Height * singlePicWidth / pic.Width);
						}
					}
					header.singlePic
							.setOnClickListener(new ActionClickListener(
									ActionClickListener.ACTION_ZOOM_PIC, pic.Url));
					imageLoader.displayImage(ImageUrlBuilder.build(activity,
							pic.Url, 2), header.singlePic, picOptions);
				} else {
					header.picsGrid.setVisibility(View.VISIBLE);
					header.singlePic.setVisibility(View.GONE);
					LayoutParams lp = (LayoutParams) header.picsGrid
							.getLayoutParams();
					if (lp != null) {
						lp.width = contentWidth;
					}
					DynamicPicAdapter picAdapter = new DynamicPicAdapter(
							activity, article.Pics, gridPicSize);
					header.picsGrid.setAdapter(picAdapter);
				}
			} else {
				header.picsGrid.setVisibility(View.GONE);
				header.singlePic.setVisibility(View.GONE);
			}
			// Builds "@name:" for the original's author. When the original title is blank, the
			// link label (category 2) or the picture label is added. Then any non-null title is
			// appended, so a whitespace-only title follows the label.
			if (article.OriginalArticleModel != null) {
				BaseArticle original = article.OriginalArticleModel;
				header.originLayout.setVisibility(View.VISIBLE);
				StringBuffer buffer = new StringBuffer();
				if (original.UserInfo != null) {
					buffer.append("@" + original.UserInfo.UserName);
					buffer.append(":");
				}
				if (original.Title == null
						|| "".equals(original.Title.trim())) {
					if (original.ArticleCategoryCode == 2) {
						buffer.append(activity.getString(R.string.link_label));
					} else {
						buffer.append(activity
								.getString(R.string.picture_label));
					}
				}
				if (original.Title != null) {
					buffer.append(original.Title);
				}
				header.originTitle.setText(buffer.toString());
				TimelineTextUtil.applyFormat(header.originTitle);

				// A single original picture uses singlePicWidth, and a grid uses the wide sizes.
				if (original.Pics != null && original.Pics.size() > 0) {
					if (original.Pics.size() == 1) {
						header.originPicsGrid.setVisibility(View.GONE);
						header.originSinglePic.setVisibility(View.VISIBLE);
						BaseFileOption pic = original.Pics.get(0);
						LayoutParams lp = (LayoutParams) header.originSinglePic
								.getLayoutParams();
						if (lp != null) {
							lp.width = singlePicWidth;
							if (pic.Width > 0 && pic.Height > 0) {
								lp.height = (pic.Height * singlePicWidth / pic.Width);
							}
						}
						header.originSinglePic
								.setOnClickListener(new ActionClickListener(
										ActionClickListener.ACTION_ZOOM_PIC, pic.Url));
						imageLoader.displayImage(ImageUrlBuilder.build(
								activity, pic.Url, 2), header.originSinglePic,
								picOptions);
					} else {
						header.originPicsGrid.setVisibility(View.VISIBLE);
						header.originSinglePic.setVisibility(View.GONE);
						LayoutParams lp = (LayoutParams) header.originPicsGrid
								.getLayoutParams();
						if (lp != null) {
							lp.width = contentWidthWide;
						}
						DynamicPicAdapter picAdapter = new DynamicPicAdapter(
								activity, original.Pics, gridPicSizeWide);
						header.originPicsGrid.setAdapter(picAdapter);
					}
				} else {
					header.originPicsGrid.setVisibility(View.GONE);
					header.originSinglePic.setVisibility(View.GONE);
				}

				// 原贴链接新闻
				if (original.Link != null) {
					header.originNewsLayout.setVisibility(View.VISIBLE);
					BaseLink link = original.Link;
					header.originNewsLayout
							.setOnClickListener(new ActionClickListener(
									ActionClickListener.ACTION_OPEN_LINK, link.Url));
					// The link title is set only in this branch, so a link without a picture keeps
					// whatever title text the view already had.
					if (link.Pic != null && !"".equals(link.Pic.trim())) {
						header.originNewsPicLayout.setVisibility(View.VISIBLE);
						header.originNewsPicLayout.getLayoutParams().width = linkPicSize;
						header.originNewsPicLayout.getLayoutParams().height = linkPicSize;
						header.originNewsTitle.setText(link.Title);
						header.originNewsPic.setVisibility(View.VISIBLE);
						header.originNewsPic.getLayoutParams().width = linkPicSize;

						ImageLoader.getInstance().displayImage(link.Pic,
								header.originNewsPic, picOptions,
								new DetailImageLoadListener(DynamicDetailActivity.this));
					} else {
						header.originNewsPicLayout.setVisibility(View.GONE);
						header.originNewsPic.setVisibility(View.GONE);
					}
				} else {
					header.originNewsLayout.setVisibility(View.GONE);
				}
			} else {// 没有原贴

				header.originLayout.setVisibility(View.GONE);
			}
			// 链接
			if (article.Link != null) {
				header.newsLayout.setVisibility(View.VISIBLE);
				BaseLink link = article.Link;
				header.newsLayout
						.setOnClickListener(new ActionClickListener(
								ActionClickListener.ACTION_OPEN_LINK, link.Url));
				if (link.Pic != null && !"".equals(link.Pic.trim())) {
					header.newsPicLayout.setVisibility(View.VISIBLE);
					header.newsPicLayout.getLayoutParams().width = linkPicSize;
					header.newsPicLayout.getLayoutParams().height = linkPicSize;
					header.newsTitle.setText(link.Title);
					header.newsPic.setVisibility(View.VISIBLE);
					header.newsPic.getLayoutParams().width = linkPicSize;
					ImageLoader.getInstance().displayImage(link.Pic,
							header.newsPic, ImageOptions.getPictureOptions(),
							new DetailImageSizeListener2(DynamicDetailActivity.this));
				} else {
					header.newsPicLayout.setVisibility(View.GONE);
					header.newsPic.setVisibility(View.GONE);
				}
			} else {
				header.newsLayout.setVisibility(View.GONE);
			}
		} else {
			headerView.setVisibility(View.GONE);
		}

	}

	/**
	 * Needs an article. A logged-out user is sent to login instead. Each call builds a new helper
	 * that posts to this article, with an empty name when the author is missing.
	 * CommentAddedListener gets the outcome.
	 */
	private void showReplyDialog() {
		if (article != null) {
			if (!NetworkUtils.isLoggedIn(activity)) {
				NetworkUtils.startLoginActivity(activity, null);
			} else {
				commentHelper = new CommentDialogHelper(activity);
				commentHelper.showReplyDialog(1, article.ArticleId, -1, -1,
						article.UserInfo != null ? article.UserInfo.UserName : "", false,
						new CommentAddedListener(this));
			}
		}
	}

	/**
	 * Opens DynamicSendActivity with the current article under "article".
	 */
	private void editArticle() {
		if (article != null) {
			new BuilderIntent(activity, DynamicSendActivity.class).putExtra(
					"article", article).start();
		}
	}

	/**
	 * Sends a like for this article; LikeActionHandler gets the result.
	 */
	final void likeArticle() {
		if (article != null) {
			new FriendRequest().like(activity, article.ArticleId, 1,
					new LikeActionHandler(this));
		}
	}

	/**
	 * ACTION_FOLLOW chooses between this and unfollowUser according to FriendStatus. The handler
	 * receives the same article.
	 */
	private void followUser(BaseArticle article) {
		if (article != null && article.UserInfo != null)
			new FriendRequest().follow(activity, article.UserInfo.UserId,
					new FriendAddHandler(this, article));
	}

	private void unfollowUser(BaseArticle article) {
		if (article != null && article.UserInfo != null) {
			new FriendRequest().unfollow(activity, article.UserInfo.UserId,
					new FriendDeleteHandler(this, article));
		}
	}

	/**
	 * Passes type and article to FriendRequest.deleteArticle; FinishActionHandler handles the
	 * reply.
	 */
	final void sendArticleAction(int type, BaseArticle article) {
		new FriendRequest().deleteArticle(activity, type, article,
				new FinishActionHandler(this));
	}

	/**
	 * Only for a positive id: GETs /api/Articles/Article/{id}. The loading dialog is shown here
	 * and also passed to HttpClient. No error listener is passed.
	 */
	private void loadArticle() {
		if (articleId > 0) {
			String articleUrl = ApiUrls.getUrl(activity,
					"/api/Articles/Article");
			articleUrl += ("/" + articleId);

			if (loadingDialog != null) {
				loadingDialog.show();
			}
			Type type = new DetailArticleTypeToken(this).getType();
			HttpClient
					.get(activity, articleUrl, null, type,
							new ArticleLoadHandler(this), null, loadingDialog);
		}
	}

	/**
	 * Shares the first picture's URL, if any, and the title, or a default text when the title is
	 * blank. Report options appear only when a known author is not the logged-in user. Each call
	 * creates a new controller and shows its popup.
	 */
	private void initShare() {
		if (article != null) {
			String imageUrl = null;
			if (article.Pics != null && article.Pics.size() > 0) {
				imageUrl = article.Pics.get(0).Url;
			}

			String content = article.Title;
			if (article.Title == null || "".equals(article.Title.trim())) {
				content = activity
						.getString(R.string.dn_team_info_share_default_content);
			}
			shareHelper = ShareController.create(
					article.ArticleId,
					content,
					null,
					null,
					imageUrl,
					activity.getString(R.string.dn_team_info_share_target_url),
					activity, 1);
			shareHelper.setCallback(new ShareMenuActionHandler(this));

			int loginUserId = prefs.getInt("login_user_id");
			if (article.UserInfo != null)
				shareHelper.setShowReportOptions(article.UserInfo.UserId != loginUserId);
			else
				shareHelper.setShowReportOptions(false);
			shareHelper.showPopup(false);
		}
	}

	/**
	 * Cleared by requestReplies as each request goes out; canLoadReplies exposes it.
	 */
	boolean canLoad = true;
	/**
	 * Base reply order sent to the server. A reverse request flips the lowest bit, so 0 becomes 1
	 * and 1 becomes 0.
	 */
	int replyOrder = 0;
	/**
	 * Sent as tauserid; setTargetUser changes it and reloads from the first page.
	 */
	int targetUserId = 0;

	final boolean canLoadReplies() {
		return canLoad;
	}

	/**
	 * The same as requestReplies with updateTime false.
	 */
	void loadReplies(boolean reverse, int lastId, boolean showLoading) {
		requestReplies(reverse, lastId, showLoading, false);
	}

	private boolean isSending = false;

	/**
	 * With showLoading true, loadingDialog must not be null, because it is shown without a check.
	 * Example URL for article 42, reversed order 0, first page:
	 * ...GetReplies?articleId=42&order=1&pageSize=10&lastId=0&tauserid=0. The response listener
	 * gets updateTime, lastId, reverse and showLoading so it knows which request it answers.
	 */
	final void requestReplies(boolean reverse, int lastId, boolean showLoading,
			boolean updateTime) {
		if (showLoading) {
			loadingDialog.show();
		}
		int order = replyOrder;
		if (reverse)
			order = order ^ 1;
		String replyUrl = ApiUrls.getUrl(activity, "/api/Articles/GetReplies");
		replyUrl += ("?articleId=" + articleId + "&order=" + order
				+ "&pageSize=" + PAGE_SIZE + "&lastId=" + lastId + "&tauserid=" + targetUserId);
		canLoad = false;
		Type type = new CommentListTypeToken4(this).getType();
		HttpClient.get(activity, replyUrl, null, type,
				new CommentsResponseListener(this, updateTime, lastId, reverse, showLoading), new DetailErrorListener(this),
				loadingDialog);
	}
	
	/**
	 * Resets the page cursor to 0 and reloads the first page with the dialog shown.
	 */
	public void setTargetUser(int uid) {
		targetUserId = uid;
		lastId = 0;
		loadReplies(false, lastId, true);
	}
	
	/**
	 * 跳楼
	 */
	final void showJumpFloorPopup() {
		View jumpFloorView = LayoutInflater.from(activity).inflate(
				R.layout.dn_jump_floor_layout, null);
		final EditText floorNumberEditText = (EditText) jumpFloorView
				.findViewById(R.id.floor_number_et);
		TextView jumpAction = (TextView) jumpFloorView.findViewById(R.id.jump_floor_action_tv);
		jumpAction.setOnClickListener(new FloorJumpClickListener(this, floorNumberEditText));
		jumpFloorPopup = new PopupWindow(jumpFloorView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		jumpFloorPopup.setOutsideTouchable(true);
		jumpFloorPopup.setAnimationStyle(R.style.BottomPopupAnimation);
		jumpFloorPopup.setBackgroundDrawable(new BitmapDrawable());
		jumpFloorPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		View parent = activity.getWindow().getDecorView();
		if (parent != null) {
			jumpFloorPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	/** header */
	public class HeaderHolder {
		public RelativeLayout userInfoLayout;
		public FrameLayout avatarLayout;
		public ImageView avatar;
		public TextView tagText;
		public TextView focusButton;
		public TextView titleText;
		public TextView userName;
		public TextView timeText;
		public TextView secondTimeText;
		public TextView areaText;
		public TextView roleText;
		public GridView picsGrid;
		public ImageView singlePic;
		public LinearLayout contentRoot;
		public LinearLayout originLayout;
		public TextView originTitle;
		public GridView originPicsGrid;
		public ImageView originSinglePic;
		public TextView newsTitle;
		public ImageView newsPic;
		public RelativeLayout newsLayout;
		public FrameLayout newsPicLayout;
		public RelativeLayout originNewsLayout;
		public TextView originNewsTitle;
		public FrameLayout originNewsPicLayout;
		public ImageView originNewsPic;
		public ListView contentList;

		public HeaderHolder(View view) {
			avatar = (ImageView) view.findViewById(R.id.avatar);
			avatarLayout = (FrameLayout) view.findViewById(R.id.avatarlayout);
			focusButton = (TextView) view.findViewById(R.id.focus_action_iv);
			tagText = (TextView) view.findViewById(R.id.tag_tv);
			userName = (TextView) view.findViewById(R.id.user_name_tv);
			timeText = (TextView) view.findViewById(R.id.time_tv);
			secondTimeText = (TextView) view.findViewById(R.id.time2_tv);
			areaText = (TextView) view.findViewById(R.id.part_area_tv);
			roleText = (TextView) view.findViewById(R.id.role_tv);
			titleText = (TextView) view.findViewById(R.id.title_tv);
			picsGrid = (GridView) view.findViewById(R.id.dynamic_pics_gv);
			singlePic = (ImageView) view
					.findViewById(R.id.dynamic_single_pic_iv);
			contentRoot = (LinearLayout) view
					.findViewById(R.id.content_root_ll);
			userInfoLayout = (RelativeLayout) view
					.findViewById(R.id.simple_userinfo_rl);

			originLayout = (LinearLayout) view
					.findViewById(R.id.origin_dynamic_ll);
			originTitle = (TextView) view.findViewById(R.id.origin_title_tv);
			originPicsGrid = (GridView) view
					.findViewById(R.id.origin_dynamic_pics_gv);
			originSinglePic = (ImageView) view
					.findViewById(R.id.origin_dynamic_single_pic_iv);
			newsTitle = (TextView) view.findViewById(R.id.news_title_tv);
			newsPic = (ImageView) view.findViewById(R.id.news_dynamic_single_pic_iv);
			newsLayout = (RelativeLayout) view.findViewById(R.id.news_dynamic_rl);
			newsPicLayout = (FrameLayout) view.findViewById(R.id.news_dynamic_single_pic_fl);

			originNewsLayout = (RelativeLayout) view.findViewById(R.id.origin_news_dynamic_rl);
			originNewsTitle = (TextView) view.findViewById(R.id.origin_news_title_tv);
			originNewsPicLayout = (FrameLayout) view
					.findViewById(R.id.origin_news_dynamic_single_pic_fl);
			originNewsPic = (ImageView) view
					.findViewById(R.id.origin_news_dynamic_single_pic_iv);
			contentList = (ListView) view.findViewById(R.id.content_lv);
		}
	}

	/**
	 * Only praiseBox, replyEdit and replyAction are looked up. rootLayout and actionLayout stay
	 * null and must not be dereferenced.
	 */
	private class BottomBarHolder {
		public LinearLayout rootLayout;
		public LinearLayout actionLayout;
		public CheckBox praiseBox;
		public EditText replyEdit;
		public TextView replyAction;

		public BottomBarHolder(View view) {
			praiseBox = (CheckBox) view.findViewById(R.id.praise_action_iv);
			replyEdit = (EditText) view.findViewById(R.id.reply_content_et);
			replyAction = (TextView) view.findViewById(R.id.reply_action_tv);
		}
	}

	/**
	 * One listener class serves several header actions, selected by code. url is used only by
	 * ZOOM_PIC and OPEN_LINK. The article is read when the click happens, so listeners attached in
	 * initHeader also work for an article loaded later.
	 */
	class ActionClickListener implements OnClickListener {
		public final static int ACTION_VIEW_ORIGINAL = 5;
		public final static int ACTION_OPEN_USER = 6;
		public final static int ACTION_FOLLOW = 7;
		public final static int ACTION_ZOOM_PIC = 8;
		public final static int ACTION_OPEN_ORIGINAL = 10;
		public final static int ACTION_OPEN_LINK = 11;

		private int action;
		private String url;

		public ActionClickListener(int action) {
			this.action = action;
		}

		public ActionClickListener(int action, String url) {
			this.action = action;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			// Opens a new detail screen for the original article. ACTION_OPEN_ORIGINAL does the
			// same but first drops fast double clicks.
			case ACTION_VIEW_ORIGINAL:
				if (article == null || article.OriginalArticleModel == null)
					return;

				new BuilderIntent(activity, DynamicDetailActivity.class)
						.putExtra("article_id",
								article.OriginalArticleModel.ArticleId)
						.start();
				break;
			case ACTION_OPEN_USER:
				if (article == null || article.UserInfo == null)
					return;
				new BuilderIntent(activity, PersonalDynamicActivity.class)
						.putExtra("user_id", article.UserInfo.UserId)
						.putExtra("user_name", article.UserInfo.UserName)
						.start();
				break;
			case ACTION_FOLLOW:
				if (article != null) {
					if (article.FriendStatus > 0)
						unfollowUser(article);
					else
						followUser(article);
				}
				break;
			case ACTION_ZOOM_PIC:
				
				// The zoom viewer gets a one-element list under "img_urls".
				ArrayList<String> urls = new ArrayList<String>();
				urls.add(url);
				Intent intent = new BuilderIntent(activity,
						ZoomedImageActivity.class).putStringArrayListExtra(
						"img_urls", urls);
				activity.startActivity(intent);
				break;
			case ACTION_OPEN_ORIGINAL:
				if (article == null || article.OriginalArticleModel == null)
					return;
				if (TimelineTextUtil.isFastDoubleClick())
					return;

				new BuilderIntent(activity, DynamicDetailActivity.class)
						.putExtra("article_id",
								article.OriginalArticleModel.ArticleId)
						.start();
				break;
			case ACTION_OPEN_LINK:
				// Opens the web view on url with a fixed page title.
				new BuilderIntent(activity, BaseWebViewActivity.class).putExtra(
						"web_url", url).putExtra("web_name", "链接查看").start();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * A long press shows the copy dialog, and any exception is printed rather than thrown.
	 * Returning false leaves the long click unconsumed.
	 */
	class TextCopyListener implements OnLongClickListener {

		@Override
		public boolean onLongClick(View view) {
			if (view instanceof TextView) {
				try {
					ClipboardUtils.showCopyDialog((TextView) view);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return false;
		}

	}
}
