/*
 * CacheLoadTask stores content under "article_cache_" plus key and rebuilds this object when
 * reading it back.
 */
package com.nornetia.dnstation.dynamic.model.db;

/** A cached first page of an article list (JSON), stored under a key. */
public class DBArticleCache {
    public String key;
    public String content;

    public DBArticleCache(String key, String content) {
        this.key = key;
        this.content = content;
    }
}
