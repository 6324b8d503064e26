/*
 * Backs a list of comments under one post. Each row shows the author name, the comment text and a
 * relative time as one styled line, marks the post owner's comments with a badge, and shows a
 * delete icon on the viewer's own comments. getView builds the text with bindTextWithOwner and
 * wires the delete icon to showDeleteDialog. After a successful server delete, showDeleteDialog
 * removes the comment from the shared list, redraws the rows and sets the host Activity's result.
 * setOwnerId should be called before rows are drawn, and setPosition before a delete, because
 * getView and the delete result read those values.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.dynamic.timeline.FloorBadgeSpan;
import com.nornetia.dnstation.utils.ImageOptions;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	/**
	 * Position handed back in the delete result; it stays -1 unless setPosition is called.
	 */
	int position = -1;
	Context context;
	List<BaseComment> comments;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = ImageOptions.getDefaultOptions();
	private int avatarSize = 0;
	/**
	 * Logged-in user id, read from preferences once at construction; only comments whose UserId
	 * matches it get a delete icon.
	 */
	private int currentUserId = 0;
	/**
	 * Badge style values (text size, colors and corner radius) are resolved once here, so every
	 * bound row reuses them.
	 */
	private int minTextSize;
	private int cornerRadius;
	private int padding;
	private int spacing;
	private int whiteColor;
	private int greenBgColor;
	/**
	 * Post owner's user id. It is zero until setOwnerId is called and is compared with each
	 * comment's UserId to decide whether the badge is shown.
	 */
	private int ownerId;

	public CommentListAdapter(Context context, List<BaseComment> list) {
		this.context = context;
		this.comments = list;
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_smallest);
		currentUserId = AppPrefs.getInstance(context).getInt(NetworkUtils.loginUserIdKey);

		minTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_least_font);
		cornerRadius = DisplayUtils.dpToPx(context, 3.0F);
		padding = DisplayUtils.dpToPx(context, 2.0F);
		spacing = DisplayUtils.dpToPx(context, 2.0F);
		whiteColor = context.getResources().getColor(R.color.white);
		greenBgColor = context.getResources().getColor(R.color.dn_green_text_bg_color);
	}

	/**
	 * Replaces the backing list without notifying; call notifyDataSetChanged afterwards so the
	 * rows redraw.
	 */
	public void setComments(List<BaseComment> comments) {
		this.comments = comments;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	@Override
	public int getCount() {
		// an empty list still shows one row with the empty hint
		return comments.size() == 0 ? 1 : comments.size();
	}

	@Override
	public Object getItem(int i) {
		return getComment(i);
	}

	/**
	 * The index must be below comments.size(). On an empty list getCount still reports 1, so
	 * position 0 has no comment behind it.
	 */
	public BaseComment getComment(int i) {
		return comments.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int index, View view, ViewGroup viewGroup) {
		CommentViewHolder viewHolder = null;
		// Only a freshly inflated row creates a holder; recycled rows reuse the holder stored in
		// their tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.dn_reply_list_item, null);
			viewHolder = new CommentViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) view.getTag();
		}

		// The single placeholder row from getCount lands here: the hint is shown and the comment
		// layout is hidden.
		if (comments == null || comments.size() == 0) {
			viewHolder.emptyView.setVisibility(View.VISIBLE);
			viewHolder.rootView.setVisibility(View.GONE);
		} else {
			viewHolder.emptyView.setVisibility(View.GONE);
			viewHolder.rootView.setVisibility(View.VISIBLE);
			final BaseComment comment = comments.get(index);
			if (comment != null) {
				// Visibility is reset because a recycled row may have been hidden earlier for a
				// null comment.
				view.setVisibility(View.VISIBLE);

				StringBuffer sb = new StringBuffer();
				// Adds the "name: " prefix only when a non-empty name exists; bindTextWithOwner
				// later finds the end of the name by the first colon.
				if (comment.UserInfo != null && comment.UserInfo.UserName != null && !"".equals(comment.UserInfo.UserName)) {
					sb.append(comment.UserInfo.UserName).append(": ");
				}
				sb.append(comment.Contents);
				bindTextWithOwner(viewHolder.contentView, sb.toString(), DateTimeUtils.getRelativeTime(comment.ReplyDate), ownerId == comment.UserId);

				// Delete is offered only on the viewer's own comments; the else branch hides the
				// icon again on recycled rows.
				if (comment.UserId == currentUserId) {
					viewHolder.deleteView.setVisibility(View.VISIBLE);

					viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Type 2 is the only type that showDeleteDialog acts on after a
							// successful delete.
							showDeleteDialog(2, comment.ReplyId, index, comment);
						}
					});
				} else {
					viewHolder.deleteView.setVisibility(View.GONE);
				}
			} else {
				view.setVisibility(View.GONE);
			}
		}

		return view;
	}

	public class CommentViewHolder {
		public TextView userNameView;
		public TextView titleView;
		public ImageView avatarView;
		public TextView contentView;
		public ImageView deleteView;
		public View rootView;
		public TextView emptyView;

		public CommentViewHolder(View view) {
			userNameView = (TextView) view.findViewById(R.id.username_tv);
			titleView = (TextView) view.findViewById(R.id.title_tv);
			avatarView = (ImageView) view.findViewById(R.id.avatar);
			contentView = (TextView) view.findViewById(R.id.reply_content_tv);
			deleteView = (ImageView) view.findViewById(R.id.reply_del_iv);
			rootView = view.findViewById(R.id.comment_root_ll);
			emptyView = (TextView) view.findViewById(R.id.comment_empty_tv);
		}
	}

	/**
	 * Lays out text the same way as bindTextWithOwner but without the owner badge: the name before
	 * the first colon in blue, four spaces, then the time in the small text color and the smallest
	 * font size.
	 */
	private void bindText(TextView textView, String contents, String dateTime) {
		if (contents == null) {
			textView.setText(contents);
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(contents);
			int uidx = contents.indexOf(":");
			sb.append("    ");
			int startx = sb.length() - 1;
			sb.append(dateTime);

			SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());
			if (uidx > 0) {
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dn_blue_text_color)), 0, uidx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (startx > 0) {
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.small_text_color)), startx + 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_least_font)), startx + 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textView.setText(ssb);
		}
	}

	/**
	 * Turns "name: text" into one spannable line. Example: for the owner, "Ann: hi" with time "2m"
	 * gets the label inserted at the colon, giving "Ann 楼主 : hi    2m". uidx stays 3, so the blue
	 * span covers 0..3 ("Ann") and the badge span covers 4..6, the two label characters. startx is
	 * the last of the four spaces, so the time spans run from startx+1 to the end.
	 */
	private void bindTextWithOwner(TextView textView, String contents, String dateTime, boolean isOwner) {
		if (contents == null) {
			textView.setText(contents);
		} else {
			StringBuffer sb = new StringBuffer();
			sb.append(contents);
			int uidx = contents.indexOf(":");
			// Inserting at the colon leaves everything before it unchanged, so uidx still marks
			// the end of the name.
			if (isOwner && uidx >= 0) {
				sb.insert(uidx, " 楼主 ");
			}
			sb.append("    ");
			int startx = sb.length() - 1;
			sb.append(dateTime);

			SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());
			// A colon at index 0 means there is no name before it, so neither the name color nor
			// the badge span is set.
			if (uidx > 0) {
				if (isOwner) {
					FloorBadgeSpan span = new FloorBadgeSpan(context, minTextSize, whiteColor, greenBgColor, cornerRadius);
					ssb.setSpan(span, uidx + 1, uidx + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dn_blue_text_color)), 0, uidx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Always true, because four spaces were appended; the time spans cover exactly the
			// appended date text.
			if (startx > 0) {
				ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.small_text_color)), startx + 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_least_font)), startx + 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textView.setText(ssb);
		}
	}

	private void showDeleteDialog(final int type, final int replyId, final int position, final BaseComment comment) {
		// The overridden a() runs the server delete, and the overridden b() is empty.
		com.b.a.a.b mDialog = new com.b.a.a.b(context).a("").b("确认删除该楼？").c("确认").d("取消").a(new com.b.a.a.b.a_2() {
			@Override
			public void b() {
			}

			@Override
			public void a() {
				FriendRequest fr = new FriendRequest();
				// deleteReply reports through onResult. A null model shows the generic error
				// toast, and a non-null model shows the server's message.
				fr.deleteReply(context, replyId, new FriendRequest.ActionCallback() {
					@Override
					public void onResult(BaseModel<?> model) {
						if (model != null) {
							ToastUtils.showShortToast(context, model.Message);

							// ReturnCode 0 is the only case that changes local state; any other
							// code just leaves the toast.
							if (model.ReturnCode == 0) {
								if (type == 2) {
									// Removes the deleted comment itself, then refreshes so remaining
									// rows shift up.
									comments.remove(comment);
									notifyDataSetChanged();

									Intent data = new Intent();
									// Sends back the adapter-level position from setPosition, not
									// the row index, together with operate type 211. The context
									// must be an Activity for the cast on the next line.
									data.putExtra("position", CommentListAdapter.this.position);
									data.putExtra("operate_type", 211);
									((Activity) context).setResult(Activity.RESULT_OK, data);
								}
							}
						} else {
							ToastUtils.showShortToast(context, context.getString(R.string.unknow_error));
						}
					}
				});
			}
		});
		mDialog.show();
	}

}
