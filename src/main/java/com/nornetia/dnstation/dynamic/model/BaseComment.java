/*
 * Serves both levels of the reply tree. A floor holds its first replies in Replies and the full
 * total in ReplyCount, which can exceed the list size.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

import java.util.List;

/** One floor (reply to an article) or a reply inside a floor. */
public class BaseComment extends BaseData {
    public int ReplyId;
    public int ArticleId;
    public int UserId;
    public UserSimpleInfo UserInfo;
    public String Contents;
    public List<BaseRawContent> RawContents;
    public String ReplyDate;
    public int FloorNumber;
    public int ReplyCount;
    public List<BaseComment> Replies;
    public int FriendStatus;
}
