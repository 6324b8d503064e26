/*
 * Callback for favourite changes: true means the novel is now a favourite, and false means it was
 * removed.
 */
package com.nornetia.dnstation.novel.listener;

/** Told when the reader changes the novel's favourite state. */
public interface FavoriteListener {
    void onFavoriteChanged(boolean favorite);
}
