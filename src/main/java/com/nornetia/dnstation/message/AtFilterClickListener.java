/*
 * Click handler for the filter popup: it toggles the activity between tabType 1 and 2. Each switch
 * changes the tab and its label, resets the matching paging cursor to 0 and reloads, so the
 * callback for that tab replaces its list.
 */
package com.nornetia.dnstation.message;

import android.view.View;
import android.widget.PopupWindow;

import com.nornetia.dnstation.R;

class AtFilterClickListener implements View.OnClickListener{

	final AtDynamicListActivity activity;
	final PopupWindow popupWindow;
	
	AtFilterClickListener(AtDynamicListActivity activity, PopupWindow pw){
		this.activity = activity;
		this.popupWindow = pw;
	}
	
	@Override
	public void onClick(View view) {
		// The popup is dismissed on every click, even when tabType is neither 1 nor 2 and nothing
		// else happens.
		if (popupWindow != null)
        	popupWindow.dismiss();
		
		if(activity.tabType == 1){
			// 切换到所有留言
			activity.tabType = 2;
			activity.switchTab(2);
			activity.tabLabel = activity.context.getString(R.string.dn_all_comment_label);
			activity.rightTextView.setText(activity.tabLabel);
			// A zero lastReplyId makes AtReplyListCallback clear atReplies before filling them.
			activity.lastReplyId = 0;
			activity.loadData(true);
		}else if(activity.tabType == 2){
			// 切换到所有帖子
			activity.tabType = 1;
			activity.switchTab(1);
			activity.tabLabel = activity.context.getString(R.string.dn_all_article_label);
			activity.rightTextView.setText(activity.tabLabel);
			// A zero lastArticleTime makes AtArticleListCallback clear articles before filling
			// them.
			activity.lastArticleTime = 0;
			activity.loadData(true);
		}

	}

}
