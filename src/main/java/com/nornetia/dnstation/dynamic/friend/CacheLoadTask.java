/*
 * Reads and writes article cache entries in AppPrefs on a background thread, then hands the result
 * to a listener on the main thread. The action code fixed at construction picks the operation, and
 * execute's first parameter is either the key or the object to save. Footprints are stored as Gson
 * JSON under "article_footpoint_" plus the article id. List pages are stored raw under
 * "article_cache_" plus their key.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.nornetia.dnstation.chat.model.ResultObject;
import com.nornetia.dnstation.dynamic.model.db.DBArticleCache;
import com.nornetia.dnstation.dynamic.model.db.DBArticleFootpoint;
import com.quararex.dna.prefs.AppPrefs;

/**
 * Local article cache off the main thread: 4 reads an article's reading footprint, 5 saves one,
 * 6 reads a cached list page by key, 7 saves one. The listener gets (action, data or null).
 */
public class CacheLoadTask extends AsyncTask<Object, Void, ResultObject> {

    public interface CacheLoadListener {
        void onResult(ResultObject result);
    }

    private final AppPrefs prefs;
    private final int action;
    /**
     * May be null; the result is then dropped.
     */
    private final CacheLoadListener listener;

    public CacheLoadTask(Context context, int action, CacheLoadListener listener) {
        this.prefs = AppPrefs.getInstance(context);
        this.action = action;
        this.listener = listener;
    }

    @Override
    protected ResultObject doInBackground(Object... params) {
        Gson gson = new Gson();
        Object data = null;
        switch (action) {
        case 4:
            // params[0] is the article id. Gson returns null for a null string, so if getString
            // gives null for an absent key, the data is null.
            data = gson.fromJson(prefs.getString("article_footpoint_" + params[0]), DBArticleFootpoint.class);
            break;
        case 5:
            // params[0] must be the footprint object; the saved object is returned as the data.
            DBArticleFootpoint footpoint = (DBArticleFootpoint) params[0];
            prefs.putString("article_footpoint_" + footpoint.articleId, gson.toJson(footpoint));
            data = footpoint;
            break;
        case 6:
            String content = prefs.getString("article_cache_" + params[0]);
            // A missing page gives null data rather than a cache object with empty content.
            data = content == null ? null : new DBArticleCache((String) params[0], content);
            break;
        case 7:
            DBArticleCache cache = (DBArticleCache) params[0];
            prefs.putString("article_cache_" + cache.key, cache.content);
            data = cache;
            break;
        }
        return new ResultObject(action, data);
    }

    @Override
    protected void onPostExecute(ResultObject result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
