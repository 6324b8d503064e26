package com.nornetia.dnstation.message.model;

import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.quararex.dna.model2.BaseData;

/**
 * One praise on an article: who praised it, the text, the date and the article.
 */
public class BasePraiseArticle extends BaseData {
    public int Id;
    public UserSimpleInfo User;
    public String Contents;
    public String CreateDate;
    public BaseArticle Article;
}
