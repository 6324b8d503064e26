/*
 * Holds one hot topic as public fields on a BaseData subclass: its text, picture, pinned flag,
 * article count, creation date and author.
 */
package com.nornetia.dnstation.treasure.model;

import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.quararex.dna.model2.BaseData;

/** A hot topic of the treasure page. */
public class TopicModel extends BaseData {
    public String Topic;
    public String Description;
    public String Pic;
    public boolean IsTop;
    public int ArticleCount;
    public String CreateDate;
    public UserSimpleInfo UserInfo;
}
