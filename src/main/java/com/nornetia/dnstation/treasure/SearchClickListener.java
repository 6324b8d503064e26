/*
 * Opens the search screen from the treasure title bar after logging an analytics event with a
 * fixed label.
 */
package com.nornetia.dnstation.treasure;

import android.view.View;

import com.nornetia.dnstation.dynamic.SearchMainActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.umeng.analytics.MobclickAgent;

class SearchClickListener
        implements android.view.View.OnClickListener
{

  final TreasureMainFragment owner;

  SearchClickListener(TreasureMainFragment treasuremainfragment)
  {
      super();
      owner = treasuremainfragment;
  }

  @Override
  public void onClick(View v)
  {
    MobclickAgent.onEvent(owner.context, "click_event_search_action", "\u85CF\u5B9D\u9601\u641C\u7D22\u6309\u94AE\u70B9\u51FB");
    (new BuilderIntent(owner.context, SearchMainActivity.class)).start();
  }
}
