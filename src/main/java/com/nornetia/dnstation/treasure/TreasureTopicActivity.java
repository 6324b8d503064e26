/*
 * Shows hot topics in a pull-to-refresh list, fetched in pages of 10 from the HotTopics endpoint.
 * onCreate builds the list, adapter and empty view, attaches TopicPullRefreshListener and loads
 * the first page. reload starts over from page 1. topics is the adapter's backing list, so its
 * contents are what the list shows.
 */
package com.nornetia.dnstation.treasure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.treasure.adapter.TopicAdapter;
import com.nornetia.dnstation.treasure.model.TopicModel;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TreasureTopicActivity extends BaseActivity
        implements View.OnClickListener
{
  /**
   * Page number sent on the next request. Neither loadTopics nor reload advances it past 1.
   */
  int page = 1;
  private int pageSize = 10;
  PullToRefreshListView topicList;
  List<TopicModel> topics;
  TopicAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dn_activity_treasure_topic);

    titleView.setVisibility(View.VISIBLE);
    titleView.setText(R.string.dn_title_activity_treasure_topic);

    this.topicList = ((PullToRefreshListView)this.activity.findViewById(R.id.base_lv));
    this.topicList.setMode(PullToRefreshBase.Mode.BOTH);
    this.topics = new ArrayList();
    this.adapter = new TopicAdapter(this.activity, this.topics);
    this.topicList.setAdapter(this.adapter);
    // The list shows this view whenever the adapter is empty, with the empty-topic text.
    View local2 = LayoutInflater.from(this.activity).inflate(R.layout.dn_global_empty_view, null);
    ((TextView)local2.findViewById(R.id.dn_empty_text_tv)).setText(this.activity.getString(R.string.dn_empty_topic_list));
    this.topicList.setEmptyView(local2);
    setupRefresh();
    loadTopics();
  }

  private void setupRefresh()
  {
    this.topicList.setOnRefreshListener(new TopicPullRefreshListener(this));
  }

  /**
   * The adapter is notified right after clearing, so old rows vanish before the new request
   * returns.
   */
  public void reload()
  {
    this.page = 1;
    this.topics.clear();
    this.adapter.notifyDataSetChanged();
    loadTopics();
  }

  /**
   * Page 1 gives "?page=1&pageSize=10". The loading dialog is passed to HttpClient, and the reply
   * is handled by TopicListCallback or TopicErrorListener.
   */
  public void loadTopics()
  {
    String url = ApiUrls.getUrl(this.activity, "/api/Articles/HotTopics");
    url = url + "?page=" + this.page + "&pageSize=" + this.pageSize;
    Type type = new TopicListTypeToken(this).getType();
    HttpClient.get(this.activity, url, null, type, new TopicListCallback(this), new TopicErrorListener(this), this.loadingDialog);
  }

  @Override
  public void onClick(View paramView)
  {
    paramView.getId();
  }
}
