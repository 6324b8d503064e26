package com.nornetia.dnstation.discover.model;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.dna.model2.BaseData;
import com.quararex.dna.prefs.AppPrefs;

import java.util.List;

/** The board list with its version; kept in the prefs as JSON under a key. */
public class BaseArticleCategoryList extends BaseData {
    public int Version;
    public List<BaseArticleCategory> Categories;

    public static BaseArticleCategoryList getArticleCategoryList(Context context, String key) {
        try {
            AppPrefs prefs = AppPrefs.getInstance(context);
            String json = prefs == null ? null : prefs.getString(key);
            if (json != null) {
                return new Gson().fromJson(json, BaseArticleCategoryList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setArticleCategoryList(Context context, String key, BaseArticleCategoryList list) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        if (prefs != null) {
            prefs.putString(key, list == null ? null : new Gson().toJson(list));
        }
    }
}
