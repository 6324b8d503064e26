/*
 * FloorNumber and ReplyId locate the floor where the named chapter begins.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** A named chapter of an article: the floor where it starts. */
public class BaseArticleCatalog extends BaseData {
    public String CatalogName;
    public int FloorNumber;
    public int ReplyId;
}
