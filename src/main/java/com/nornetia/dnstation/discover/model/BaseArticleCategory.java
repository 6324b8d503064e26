package com.nornetia.dnstation.discover.model;

import com.quararex.dna.model2.BaseData;

/** A board (article category). StyleCode picks the treasure row style. */
public class BaseArticleCategory extends BaseData {
    public int CategoryCode;
    public String CategoryName;
    public int StyleCode;
    public int ArticleCount;
    public String Pic;

    public BaseArticleCategory() {
    }

    public BaseArticleCategory(int categoryCode, String categoryName, int articleCount) {
        CategoryCode = categoryCode;
        CategoryName = categoryName;
        ArticleCount = articleCount;
    }
}
