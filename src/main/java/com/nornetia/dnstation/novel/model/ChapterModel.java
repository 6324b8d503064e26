/*
 * Extends a catalog entry, which has CatalogName and FloorNumber, with the chapter's text in
 * Contents.
 */
package com.nornetia.dnstation.novel.model;

import com.nornetia.dnstation.dynamic.model.BaseArticleCatalog;

/** One chapter of a novel with its text. */
public class ChapterModel extends BaseArticleCatalog {
    public String Contents;
}
