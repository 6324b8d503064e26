/*
 * Gson fills list and ts by name from a page answer.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

import java.util.List;

/** One page of articles; ts is the cursor for the next page. */
public class BaseArticleList extends BaseData {
    public List<BaseArticle> list;
    public long ts;
}
