/*
 * Opens TreasureTopicActivity from the topic button in the fragment's title bar.
 */
package com.nornetia.dnstation.treasure;

import android.content.Intent;
import android.view.View;

class TopicClickListener
        implements android.view.View.OnClickListener
{

  final TreasureMainFragment owner;

  TopicClickListener(TreasureMainFragment treasuremainfragment)
  {
      super();
      owner = treasuremainfragment;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(owner.context, TreasureTopicActivity.class);
    owner.startActivity(intent);
  }
}
