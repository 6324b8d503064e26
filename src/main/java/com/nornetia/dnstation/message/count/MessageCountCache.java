package com.nornetia.dnstation.message.count;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MessageCountCache {
    public static final String MESSAGE_COUNT_KEY = "key_message_count";
    public static final String BLUE_USER_MESSAGE_COUNT_KEY = "key_blue_user_message_count";

    /**
     * 缓存消息记录
     */
    public static void addCounts(Context context, String type, Map<String, Integer> countMap) {
        // Does nothing for a null or empty map, so no empty record is ever written.
        if (countMap == null || countMap.size() == 0)
            return;

        // Records are stored per user under "type_uid"; with no logged-in user (uid 0 or less)
        // nothing is saved.
        AppPrefs prefs = AppPrefs.getInstance(context);
        if (prefs != null) {
            int uid = prefs.getInt(NetworkUtils.loginUserIdKey);
            if (uid > 0) {
                String result = prefs.getString(type + "_" + uid);
                Gson gson = new Gson();
                if (result == null || "".equals(result.trim())) {
                    String json = gson.toJson(countMap);
                    prefs.putString(type + "_" + uid, json);
                } else {
                    // 读出之前的总和，然后再跟本地数据相加后保存
                    Map<String, Integer> oldCountMap = parseCounts(result);
                    for(Map.Entry<String, Integer> entry : countMap.entrySet()) {
                        if (entry != null) {
                            String key = entry.getKey();
                            Integer odlValue = oldCountMap.get(key);
                            if (null == odlValue) {
                                odlValue = 0;
                            }
                            int newValue = odlValue + entry.getValue().intValue();
                            oldCountMap.put(key, newValue);
                        }
                    }
                    String json = gson.toJson(oldCountMap);
                    prefs.putString(type + "_" + uid, json);
                }
            }
        }
    }

    /**
     * Returns null when no user is logged in or nothing is stored for this type. Otherwise it
     * returns the parsed map, which may be empty.
     */
    public static Map<String, Integer> getCounts(Context context, String type) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        if (prefs != null) {
            int uid = prefs.getInt(NetworkUtils.loginUserIdKey);
            if (uid > 0) {
                String result = prefs.getString(type + "_" + uid);
                new Gson();
                if(result != null && !"".equals(result.trim())) {
                    return parseCounts(result);
                }
            }
        }

        return null;
    }

    /**
     * Sum of the ordinary message counts and the blue user message counts for the current user.
     */
    public static int getTotalCount(Context context) {
        int totalCount = 0;

        totalCount += getMessageCount(context);
        totalCount += getBlueUserMessageCount(context);

        return totalCount;
    }

    /**
     * Only keys 2001, 2002, 2003, 2004 and 2006 are added up, and any other stored key is ignored.
     * {"2001":1,"2004":2,"2005":9} gives 3.
     */
    public static int getMessageCount(Context context) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        if (prefs != null) {
            int uid = prefs.getInt(NetworkUtils.loginUserIdKey);
            if (uid > 0) {
                String result = prefs.getString(MESSAGE_COUNT_KEY + "_" + uid);
                if(result != null && !"".equals(result.trim())) {
                    Map<String, Integer> countMap = parseCounts(result);
                    if(countMap == null)
                        return 0;
                    Integer chatId = countMap.get("2001"); // 2001-私信
                    Integer noticeId = countMap.get("2003"); // 2003-通知
                    Integer fansId = countMap.get("2002"); // 2002-粉丝
                    Integer atId = countMap.get("2004"); // 2004-@回复
                    Integer replyId = countMap.get("2006");  //2006 -评论回复
                    int totalCount = 0;
                    if(chatId != null) {
                        totalCount = totalCount + chatId;
                    }
                    if(noticeId != null) {
                        totalCount = totalCount + noticeId;
                    }
                    if(fansId != null) {
                        totalCount = totalCount + fansId;
                    }
                    if(atId != null) {
                        totalCount = totalCount + atId;
                    }
                    if(replyId != null) {
                        totalCount = totalCount + replyId;
                    }
                    return totalCount;
                }
            }
        }
        return 0;
    }

    /**
     * Unlike getMessageCount, this adds up every stored key for the blue user record.
     */
    public static int getBlueUserMessageCount(Context context) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        if (prefs != null) {
            int uid = prefs.getInt(NetworkUtils.loginUserIdKey);
            if (uid > 0) {
                String result = prefs.getString(BLUE_USER_MESSAGE_COUNT_KEY + "_" + uid);
                if(result != null && !"".equals(result.trim())) {
                    Map<String, Integer> countMap = parseCounts(result);
                    if(countMap == null)
                        return 0;
                    int totalCount = 0;
                    for(Map.Entry<String, Integer> entry : countMap.entrySet()) {
                        totalCount += entry.getValue().intValue();
                    }
                    return totalCount;
                }
            }
        }
        return 0;
    }

    /**
     * Overwrites a single key's value. It only does so when a record already exists for this type
     * and user, so nothing is created from empty.
     */
    public static void putCount(Context context, String type, String key, int countValue) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        if (prefs != null) {
            int uid = prefs.getInt(NetworkUtils.loginUserIdKey);
            if (uid > 0) {
                String result = prefs.getString(type + "_" + uid);
                Gson gson = new Gson();
                if(result != null && !"".equals(result.trim())) {
                    Map<String, Integer> countMap = parseCounts(result);
                    countMap.put(key, countValue);
                    String json = gson.toJson(countMap);
                    prefs.putString(type + "_" + uid, json);
                }
            }
        }
    }

    /**
     * Never returns null. Malformed JSON gives an empty map, and a value that is not an int ends
     * parsing, keeping only the keys read before it.
     */
    private static Map<String, Integer> parseCounts(String json) {
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()) {
                String key = iterator.next();
                int countValue = jsonObject.getInt(key);
                countMap.put(key, countValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countMap;
    }
}
