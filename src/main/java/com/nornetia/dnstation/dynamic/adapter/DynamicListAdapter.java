/*
 * Holds only a Context, which row actions reach through the list object they carry.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;

import com.nornetia.dnstation.dynamic.model.BaseComment;

/** A list as the follow/unfollow results see it: its context; a row action holds the list and the comment it is about. */
public class DynamicListAdapter {
    final Context context;

    public DynamicListAdapter(Context context) {
        this.context = context;
    }

    public static class ActionClickListener {
        final DynamicListAdapter adapter;
        final BaseComment comment;

        public ActionClickListener(Context context, BaseComment comment) {
            // Each action builds its own DynamicListAdapter from the context rather than sharing
            // one.
            this.adapter = new DynamicListAdapter(context);
            this.comment = comment;
        }
    }
}
