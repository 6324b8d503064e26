/*
 * Carries the ids needed to open a hit, plus title, summary, author and date for the result row.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** A search hit: Code 1 article, 2 floor, 3 reply in a floor. */
public class BaseSearchArticle extends BaseData {
    public int Code;
    public int ArticleId;
    public int ArticleTypeCode;
    public int FloorNumber;
    public int ReplyId;
    public String Title;
    public String Summary;
    public String UserName;
    public String UpdateDate;
}
