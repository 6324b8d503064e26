/*
 * Reacts to the header's check box: checked sets the detail activity's target user to the article
 * author's id, and unchecked resets it to 0. The adapter's context must be a DynamicDetailActivity
 * and its article must carry user info.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.widget.CompoundButton;

import com.nornetia.dnstation.dynamic.DynamicDetailActivity;

class SeeTopCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final CommentAdapter adapter;

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
            ((DynamicDetailActivity)adapter.context).setTargetUser(adapter.article.UserInfo.UserId);
        else
            ((DynamicDetailActivity)adapter.context).setTargetUser(0);
    }

    SeeTopCheckedListener(CommentAdapter commentadapter)
    {
        adapter = commentadapter;
    }
}
