/*
 * Wraps one private SharedPreferences file, "app_prefs", and stores every value as a string, so
 * each typed getter parses the same text; a key written with putInt reads back the same through
 * getLong. getInstance builds a new wrapper on each call, but every wrapper opens the same file.
 * Writes go through apply(), so they are visible in memory at once and reach disk later.
 */
package com.quararex.dna.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The app's settings; values are kept as text, so int, long and String reads of one key agree. */
public class AppPrefs {
    private final SharedPreferences sp;

    private AppPrefs(Context context) {
        // The application context is used, so every wrapper opens the same file whatever context
        // is passed in.
        sp = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        if (value == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, value).apply();
        }
    }

    public long getLong(String key) {
        try {
            // An unset key gives null, which Long.parseLong rejects with NumberFormatException.
            // Missing and non-numeric values therefore both read as 0.
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public int getInt(String key) {
        // The cast truncates values outside int range; for example, a stored 4294967297 reads as
        // 1.
        return (int) getLong(key);
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public boolean getBoolean(String key) {
        // Only the text "true", in any case, reads as true, so an unset key reads as false.
        return Boolean.parseBoolean(getString(key));
    }

    /** An unset key gives def. */
    public boolean getBoolean(String key, boolean def) {
        return getString(key) == null ? def : getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public List<String> getStringList(String key) {
        // Returns null for an unset key, because Gson gives null for null text.
        return new Gson().fromJson(getString(key), new TypeToken<List<String>>() {}.getType());
    }

    public void putList(String key, List<String> list) {
        // A null list is written as the text "null" instead of removing the key, and getStringList
        // reads that text back as null.
        putString(key, new Gson().toJson(list));
    }
}
