/*
 * Header click handler that passes 0 to DynamicDetailActivity.setTargetUser when currentUserId
 * already equals the article author's id, and the author's id otherwise. It needs a non-null
 * article and that activity as context.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.view.View;

import com.nornetia.dnstation.dynamic.DynamicDetailActivity;

class SectionTopClickListener implements View.OnClickListener {

	CommentAdapter2 owner;

	SectionTopClickListener(CommentAdapter2 adp) {
		this.owner = adp;
	}

	@Override
	public void onClick(View v) {
		if(owner.currentUserId == owner.article.UserInfo.UserId){
			((DynamicDetailActivity)owner.context).setTargetUser(0);
		}else{
			((DynamicDetailActivity)owner.context).setTargetUser(owner.article.UserInfo.UserId);
		}
	}

}
