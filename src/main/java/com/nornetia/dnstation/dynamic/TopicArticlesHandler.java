/*
 * Appends one timeline page to TopicDynamicActivity. It ends the refresh, marks the activity idle
 * and stores the reply's ts as lastTimestamp for the next request. reachedEnd is set when the page
 * is empty or the request fails.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class TopicArticlesHandler implements Response.Listener<BaseModel<BaseArticleList>>
{
  final TopicDynamicActivity activity;

  TopicArticlesHandler(TopicDynamicActivity topicDynamicActivity)
  {
    this.activity = topicDynamicActivity;
  }

  @Override
public void onResponse(BaseModel<BaseArticleList> result)
  {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
    activity.articleList.onRefreshComplete();
    activity.isIdle = true;

    if (result != null) {
      if (result.ReturnCode == 0) {
        if (result.ReturnObject != null) {
          // ts is the cursor that TopicLoadMoreListener passes to loadTimeline. It is stored even
          // when the list is empty.
          activity.lastTimestamp = result.ReturnObject.ts;

          if ((result.ReturnObject.list != null) && 
            (result.ReturnObject.list.size() != 0)) {
            activity.articles.addAll(result.ReturnObject.list);
          } else {
            activity.reachedEnd = true;
          }
          // The whole articles list is given to the adapter again each time. A ReturnCode 0 reply
          // with a null ReturnObject skips this and leaves reachedEnd unchanged.
          activity.articleAdapter.setArticles(activity.articles);
          activity.articleAdapter.notifyDataSetChanged();
        }
      }
      else {
        activity.reachedEnd = true;
        ToastUtils.showShortToast(activity.context, result.Message);
      }
    }
    else {
      activity.reachedEnd = true;
      ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
    }
  }
}
