package com.nornetia.dnstation.message.model;

import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.quararex.dna.model2.BaseData;

/**
 * 用户获取文章内容回复列表里面的数据
 *
 */
public class BaseReplyArticle extends BaseData {
    /**
     * ReplyId identifies this reply. TopReplyId identifies the comment it sits under, and the
     * Parent fields describe the reply being answered.
     */
    public int ReplyId; // 回复ID
    public UserSimpleInfo UserInfo; // 用户信息
    public String Contents; // 回复内容
    public int FloorNumber; // 楼层
    public String ParentContents;
    public int ParentReplyId;
    public int ParentUserId;
    public String ParentUserName;
    public String ReplyDate; // 回复时间
    public int Code;
    public BaseArticle Article;
    public int TopReplyId; // 评论ID
}
