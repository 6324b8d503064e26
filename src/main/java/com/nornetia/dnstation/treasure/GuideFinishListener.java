/*
 * Runs when the treasure guide finishes and stores the flag that maybeShowGuide checks, so the
 * guide stops appearing.
 */
package com.nornetia.dnstation.treasure;

import com.nornetia.dnstation.utils.GuideManager;

class GuideFinishListener
        implements GuideManager.GuideListener
{

  final TreasureMainFragment owner;

  GuideFinishListener(TreasureMainFragment treasuremainfragment)
  {
      super();
      owner = treasuremainfragment;
  }

  @Override
  public void onGuideComplete()
  {
    owner.prefs.putBoolean("user_guide_treasure", true);
  }
}
