/*
 * Records who liked an article and when, with the liker's short user record.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** One like of an article. */
public class BaseArticlePraise extends BaseData {
    public int Id;
    public UserSimpleInfo UserInfo;
    public String CreateDate;
}
