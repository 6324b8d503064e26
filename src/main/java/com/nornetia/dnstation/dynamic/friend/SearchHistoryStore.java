/*
 * Keeps search keywords in app preferences as two string lists per logged-in user: one for article
 * searches and one for people searches. Each key is the stored login user id followed by a suffix.
 * Every method reads the list for the current user, treats a missing list as empty, changes it and
 * writes it back. Adding puts the keyword first, drops duplicates and keeps at most
 * MAX_HISTORY_SIZE entries, so each list stays ordered from newest to oldest and holds distinct
 * keywords.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.content.Context;

import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史存储,分为搜索文章历史与搜索用户历史
 * 
 * 
 */
public class SearchHistoryStore {

    /**
     * 文章历史存储关键字key后缀
     */
    public static final String ARTICLE_HISTORY_SUFFIX = "_search_article_history";
    /**
     * 用户历史存储关键字key后缀
     */
    public static final String PEOPLE_HISTORY_SUFFIX = "_search_people_history";
    /**
     * 历史最大记录条数
     */
    public static final int MAX_HISTORY_SIZE = 10;

    /**
     * The key is built per user; a stored id of 42 gives "42_search_article_history", so different
     * users never see each other's history.
     */
    public static List<String> getArticleHistory(Context context) {
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        long userId = mAppPrefs.getLong(NetworkUtils.loginUserIdKey);
        List<String> history = mAppPrefs.getStringList(userId
                + ARTICLE_HISTORY_SUFFIX);
        // Callers always receive a list, never null, even before anything has been saved.
        if (history == null) {
            history = new ArrayList<String>();
        }
        return history;
    }

    public static List<String> getPeopleHistory(Context context) {
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        long userId = mAppPrefs.getLong(NetworkUtils.loginUserIdKey);
        List<String> history = mAppPrefs.getStringList(userId
                + PEOPLE_HISTORY_SUFFIX);
        if (history == null) {
            history = new ArrayList<String>();
        }
        return history;
    }

    public static void addArticleHistory(Context context, String keyword) {
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        long userId = mAppPrefs.getLong(NetworkUtils.loginUserIdKey);
        List<String> history = mAppPrefs.getStringList(userId
                + ARTICLE_HISTORY_SUFFIX);
        if (history == null) {
            history = new ArrayList<String>();
        }
        // The new keyword goes to the front before deduplication, so a repeated search moves to
        // the top instead of being added twice.
        history.add(0, keyword);

        List<String> list = new ArrayList<String>();
        // The first distinct entries are kept in order until there are ten. For example, adding
        // "a" to [b, a, c] gives [a, b, a, c], which becomes [a, b, c]. With ten entries already
        // stored, the oldest one falls off.
        for (int i = 0; i < history.size() && (list.size() < MAX_HISTORY_SIZE); i++) {
            if (!list.contains(history.get(i))) {
                list.add(history.get(i));
            }
        }

        mAppPrefs.putList(userId + ARTICLE_HISTORY_SUFFIX, list);
    }

    public static void addPeopleHistory(Context context, String keyword) {
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        long userId = mAppPrefs.getLong(NetworkUtils.loginUserIdKey);
        List<String> history = mAppPrefs.getStringList(userId
                + PEOPLE_HISTORY_SUFFIX);
        if (history == null) {
            history = new ArrayList<String>();
        }
        history.add(0, keyword);

        List<String> list = new ArrayList<String>();
        // People history uses the same prepend, dedupe and ten-entry cap as article history.
        for (int i = 0; i < history.size() && (list.size() < MAX_HISTORY_SIZE); i++) {
            if (!list.contains(history.get(i))) {
                list.add(history.get(i));
            }
        }

        mAppPrefs.putList(userId + PEOPLE_HISTORY_SUFFIX, list);
    }

    public static void removeArticleHistory(Context context, String keyword) {
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        long userId = mAppPrefs.getLong(NetworkUtils.loginUserIdKey);
        List<String> history = mAppPrefs.getStringList(userId
                + ARTICLE_HISTORY_SUFFIX);
        if (history == null) {
            history = new ArrayList<String>();
        }
        // List.remove(Object) drops only the first equal entry; since adding removes duplicates,
        // that is the only one.
        history.remove(keyword);
        mAppPrefs.putList(userId + ARTICLE_HISTORY_SUFFIX, history);
    }

    public static void removePeopleHistory(Context context, String keyword) {
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        long userId = mAppPrefs.getLong(NetworkUtils.loginUserIdKey);
        List<String> history = mAppPrefs.getStringList(userId
                + PEOPLE_HISTORY_SUFFIX);
        if (history == null) {
            history = new ArrayList<String>();
        }
        // A keyword not in the list leaves it unchanged, but the list is still written back.
        history.remove(keyword);
        mAppPrefs.putList(userId + PEOPLE_HISTORY_SUFFIX, history);
    }

    public static void clearArticleHistory(Context context) {
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        long userId = mAppPrefs.getLong(NetworkUtils.loginUserIdKey);
        List<String> history = mAppPrefs.getStringList(userId
                + ARTICLE_HISTORY_SUFFIX);
        if (history == null) {
            history = new ArrayList<String>();
        }
        history.clear();
        // An empty list is stored rather than the key being removed, so later reads find an empty
        // list.
        mAppPrefs.putList(userId + ARTICLE_HISTORY_SUFFIX, history);
    }

    public static void clearPeopleHistory(Context context) {
        AppPrefs mAppPrefs = AppPrefs.getInstance(context);
        long userId = mAppPrefs.getLong(NetworkUtils.loginUserIdKey);
        List<String> history = mAppPrefs.getStringList(userId
                + PEOPLE_HISTORY_SUFFIX);
        if (history == null) {
            history = new ArrayList<String>();
        }
        history.clear();
        mAppPrefs.putList(userId + PEOPLE_HISTORY_SUFFIX, history);
    }

}
