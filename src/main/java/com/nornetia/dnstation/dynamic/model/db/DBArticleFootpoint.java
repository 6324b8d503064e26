/*
 * CacheLoadTask saves this as Gson JSON under "article_footpoint_" plus articleId, so each field
 * name is a stored key.
 */
package com.nornetia.dnstation.dynamic.model.db;

/** Where the user stopped reading an article, and in which sort order. */
public class DBArticleFootpoint {
    public int articleId;
    public int lastFloorNumber;
    /**
     * This name is the JSON key in saved footprints; renaming it loses the value from footprints
     * already stored.
     */
    public int readFoorNumber;
    public int sort;

    public DBArticleFootpoint(int articleId, int lastFloorNumber, int readFloorNumber, int sort) {
        this.articleId = articleId;
        this.lastFloorNumber = lastFloorNumber;
        this.readFoorNumber = readFloorNumber;
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }
}
