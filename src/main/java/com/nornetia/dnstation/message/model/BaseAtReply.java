package com.nornetia.dnstation.message.model;

import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.quararex.dna.model2.BaseData;

/**
 * Data for one @ reply: the replier, the text, its floor and the article it belongs to.
 */
public class BaseAtReply extends BaseData {
    public int ReplyId;
    public UserSimpleInfo UserInfo;
    public String Contents;
    public int FloorNumber;
    public int Layer;
    public String ReplyDate;
    public int TopReplyId;
    public int Code;
    public BaseArticle Article;
}
