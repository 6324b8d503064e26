/*
 * Adapts BaseComment rows into the dn_v2_novel_reply_item layout. The adapter owns its list:
 * setData empties it and passes the data to addData, which appends and redraws, while insert adds
 * a row without redrawing. Outside novel mode the reply count is hidden and no click listener is
 * set. In novel mode each row carries its comment as a tag, so the OnReplyClickListener can read
 * the comment from the clicked view.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Book reviews or the replies to one review. In novel mode a row shows its reply count and a click
 * hands the row (tagged with its comment under R.id.BaseComment) to the listener.
 */
public class NovelRepliesAdapter extends BaseAdapter {

    public interface OnReplyClickListener {
        void onReplyClick(View v);
    }

    private final Activity activity;
    /**
     * The elements of callers' lists are copied in; the callers' lists themselves are never kept.
     */
    private final List<BaseComment> comments = new ArrayList<BaseComment>();
    private boolean novelMode;
    private OnReplyClickListener listener;

    public NovelRepliesAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setNovelMode(boolean novelMode) {
        this.novelMode = novelMode;
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<BaseComment> data) {
        comments.clear();
        addData(data);
    }

    public void addData(List<BaseComment> data) {
        if (data != null) {
            comments.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void insert(BaseComment comment, int index) {
        // This does not redraw; the caller must call notifyDataSetChanged after inserting.
        comments.add(index, comment);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public BaseComment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the comments' ReplyIds.
        return comments.get(position).ReplyId;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.dn_v2_novel_reply_item, parent, false);
        }
        BaseComment comment = comments.get(position);
        ((TextView) v.findViewById(R.id.user_name_tv)).setText(comment.UserInfo == null ? "" : comment.UserInfo.UserName);
        ((TextView) v.findViewById(R.id.time_tv)).setText(DateTimeUtils.getRelativeTime(comment.ReplyDate));
        ((TextView) v.findViewById(R.id.content_tv)).setText(comment.Contents);
        TextView countView = (TextView) v.findViewById(R.id.reply_count_tv);
        countView.setVisibility(novelMode ? View.VISIBLE : View.GONE);
        // The count text is set even when hidden, for example "(3)" for three replies.
        countView.setText("(" + comment.ReplyCount + ")");
        v.setTag(R.id.BaseComment, comment);
        if (novelMode && listener != null) {
            // The listener field is read at click time, so a later setOnReplyClickListener takes
            // effect on rows already bound.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View row) {
                    listener.onReplyClick(row);
                }
            });
        }
        return v;
    }
}
