/*
 * Saves a footprint for DynamicDetailActivity2. a() uses the position fixed at construction, while
 * b() uses the activity's readPosition as it is at call time.
 */
package com.nornetia.dnstation.dynamic;

import com.b.a.a.b;

class CommentActionCallback implements b.a_2 {
    final DynamicDetailActivity2 activity;
    final int position;

    CommentActionCallback(DynamicDetailActivity2 activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void a() {
        activity.saveFootprint(position);
    }

    @Override
    public void b() {
        activity.saveFootprint(activity.readPosition);
    }
}
