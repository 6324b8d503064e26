/*
 * Merges a page of topics from the server into the topic list activity. It first hides the footer
 * and ends the refresh and loading indicators. A refresh then restarts the list at page 1, the
 * returned topics are appended, and page advances. requestPending is set when the server returned
 * nothing or an empty list.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.BaseTopic;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class TopicListResponseHandler implements Response.Listener<BaseModel<List<BaseTopic>>> {
	final TopicListActivity activity;
	final int refresh;

	TopicListResponseHandler(TopicListActivity activity, int refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(BaseModel<List<BaseTopic>> obj) {
		activity.footerView.setVisibility(View.GONE);
		activity.topicList.onRefreshComplete();
		activity.hasMore = true;

		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (obj == null) {
			ToastUtils.showShortToast(activity.context, activity.getString(R.string.toast_message));
			activity.requestPending = true;
			// Returning early leaves topics and page as they were, with requestPending set.
			return;
		}
		// A refresh starts the list over from the first page
		if (refresh==1) {
			activity.topics.clear();
			activity.page = 1;
		}
		if (activity.fromGetTopic) {
			activity.insertKeywordTopic();
		}
		if (obj.ReturnObject != null) {
			activity.topics.addAll(obj.ReturnObject);
			// page advances even for an empty list; after a refresh it goes from 1 to 2.
			activity.page++;
			if(obj.ReturnObject.size()==0){
				activity.requestPending = true;
			}else{
				activity.requestPending = false;
			}
		} else {
			activity.requestPending = true;
		}

		if (activity.topics != null) {
			activity.topicAdapter.setTopics(activity.topics);
			activity.topicAdapter.notifyDataSetChanged();
		}
	}
}
