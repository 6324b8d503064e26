/*
 * Holds one reply-page response: the hot replies, which NovelReplyListActivity shows in its
 * header, and the normal paged replies.
 */
package com.nornetia.dnstation.novel.model;

import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseData;

import java.util.List;

public class NovelReplyModel extends BaseData {
	//热评数据
    public List<BaseComment> HotReplies;
    //普通评论数据
    public List<BaseComment> NormalReplies;
    
}
