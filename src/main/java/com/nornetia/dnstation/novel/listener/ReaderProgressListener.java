/*
 * BookmarkFragment implements it and puts each reported bookmark at the top of its list.
 */
package com.nornetia.dnstation.novel.listener;

import com.nornetia.dnstation.novel.model.BookmarkModel;

/** Told of a bookmark the reader has just made. */
public interface ReaderProgressListener {
    void updateBookmark(BookmarkModel bookmark);
}
