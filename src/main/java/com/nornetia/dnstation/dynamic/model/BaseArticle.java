/*
 * Mirrors the server's article record field by field, so renaming a field breaks parsing. Counts
 * and flags such as IsLike are as sent and are not kept in sync by this class.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

import java.util.List;

/** One article (post) as the server sends it; also passed in intent extras. */
public class BaseArticle extends BaseData {
    public int ArticleId;
    public int ArticleCategoryCode;
    public int ArticleTypeCode;
    public String CategoryName;
    public String Title;
    public String Summary;
    public String Tag;
    public boolean IsTop;
    public UserSimpleInfo UserInfo;
    public int FriendStatus;
    public boolean IsLike;
    public boolean IsFavorite;
    public int LikeCount;
    public int ReplyCount;
    public int CommentCount;
    public int FavoriteCount;
    public int ReadCount;
    public int NovelReplyCount;
    public int LastFloorNumber;
    public String CreateDate;
    public String UpdateDate;
    public String LastReplyDate;
    public String LastUpdateDate;
    public String LastUpCatalogName;
    public String LastReadCatalogName;
    public String Pic1;
    public String Pic2;
    public String Pic3;
    public List<BaseFileOption> Pics;
    /**
     * The body as ordered parts, as ReplyContentAdapter shows them.
     */
    public List<BaseRawContent> RawContents;
    public BaseLink Link;
    public String ShareLink;
    public String HyperLink;
    public int OriginalArticleId;
    /**
     * Same type nested inside, so the model can recurse; code walking it should stop at null.
     */
    public BaseArticle OriginalArticleModel;
}
