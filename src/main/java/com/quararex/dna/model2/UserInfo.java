/*
 * Holds one user's profile as public fields that Gson reads and writes by name, so renaming a
 * field changes the JSON key that is stored and parsed. getUserInfo and setUserInfo round-trip the
 * signed-in user through AppPrefs under "user_info", and both must use that same key.
 */
package com.quararex.dna.model2;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.dna.prefs.AppPrefs;

import java.util.List;

/** A user; the signed-in one is kept as JSON in the "user_info" pref. */
public class UserInfo extends BaseData {
    public int UserId;
    public String UserName;
    public String HeadImage;
    public String CharacterName;
    public List<Integer> UserChannelCodes;
    public String Province;
    public String City;
    public String PartitionName;
    public String WorldName;
    public int FriendStatusCode;
    public int GenderCode;
    public String JobImage;
    public String VipDesc;
    public String BackgroundImg;
    public int AppLevel;
    public int Level;
    public String LevelName;
    public int FansCount;
    public int AstroCode;
    public int UserTypeCode;
    public String Birthday;
    public String LastSignDate;
    public int Exp;
    public int Score;

    /**
     * Returns null when the key is unset, because Gson yields null for null JSON text. Callers
     * must check for null before reading fields.
     */
    public static UserInfo getUserInfo(Context context) {
        return new Gson().fromJson(AppPrefs.getInstance(context).getString("user_info"), UserInfo.class);
    }

    public static void setUserInfo(Context context, UserInfo userInfo) {
        // Passing null removes the key through AppPrefs.putString, so a later getUserInfo returns
        // null.
        AppPrefs.getInstance(context).putString("user_info", userInfo == null ? null : new Gson().toJson(userInfo));
    }
}
