/*
 * Stores one draft per kind in app preferences under a fixed key: an article draft under
 * ARTICLE_HISTORY_KEY and a reply draft under REPLY_HISTORY_KEY. Each save serializes the
 * DynamicDraft to JSON with Gson and overwrites the previous draft. Each load reads that JSON
 * back. Loads return null when preferences are unavailable or nothing has been saved, so callers
 * must handle null.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.content.Context;

import com.google.gson.Gson;
import com.nornetia.dnstation.dynamic.model.DynamicDraft;
import com.quararex.dna.prefs.AppPrefs;

/**
 * 动态历史发表文章,回复内容存储
 * 
 * 
 */
public class DynamicHistoryStore {
    /**
     * 存储文章对应key
     */
    public static final String ARTICLE_HISTORY_KEY = "article_history";
    /**
     * 存储回复对应key
     */
    public static final String REPLY_HISTORY_KEY = "reply_history";

    /**
     * 保存正在输入的动态内容
     */
    public static void saveArticleHistory(Context context, DynamicDraft draft) {
        Gson mGson = new Gson();
        String json = mGson.toJson(draft);
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        // When AppPrefs.getInstance returns null the draft is dropped without any signal to the
        // caller.
        if (appPrefs != null) {
            appPrefs.putString(ARTICLE_HISTORY_KEY, json);
        }
    }

    /**
     * 加载正在输入的动态内容
     */
    public static DynamicDraft loadArticleHistory(Context context) {
        DynamicDraft draft = null;
        Gson mGson = new Gson();
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        if (appPrefs != null) {
            String jsonString = appPrefs.getString(ARTICLE_HISTORY_KEY);
            // A missing key leaves draft null, which becomes the return value.
            if (jsonString != null) {
                // Gson fills the draft from the stored JSON; fields absent from older JSON keep
                // their Java defaults.
                draft = mGson.fromJson(jsonString, DynamicDraft.class);
            }
        }
        return draft;
    }

    /**
     * 保存正在输入的回复内容
     */
    public static void saveReplyHistory(Context context, DynamicDraft draft) {
        Gson mGson = new Gson();
        String json = mGson.toJson(draft);
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        if (appPrefs != null) {
            // Replies use their own key, so saving a reply draft never overwrites the article
            // draft.
            appPrefs.putString(REPLY_HISTORY_KEY, json);
        }
    }

    /**
     * 加载正在输入的回复内容
     */
    public static DynamicDraft loadReplyHistory(Context context) {
        DynamicDraft draft = null;
        Gson mGson = new Gson();
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        if (appPrefs != null) {
            String jsonString = appPrefs.getString(REPLY_HISTORY_KEY);
            if (jsonString != null) {
                draft = mGson.fromJson(jsonString, DynamicDraft.class);
            }
        }
        return draft;
    }
}
