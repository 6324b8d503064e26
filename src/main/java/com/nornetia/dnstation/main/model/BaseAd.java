/*
 * Holds a versioned list of ad images and converts it to and from JSON with Gson. setBaseAd
 * serialises an instance and stores it in AppPrefs under a caller-chosen key, such as
 * KEY_HEADER_IMGS or KEY_ADVERTISE_IMGS. getBaseAd(Context, String) reads that key back and parses
 * it, and getBaseAd(String) parses a JSON string directly. These read and write helpers catch any
 * exception and print its stack trace; a failed read returns null and a failed write stores
 * nothing.
 */
package com.nornetia.dnstation.main.model;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.model2.BaseData;

import java.util.ArrayList;

public class BaseAd extends BaseData{
    
    public ArrayList<BaseAdImg> AdImgs;
    public int Version;
    
    public final static String KEY_HEADER_IMGS = "key_header_imgs";
    public final static String KEY_ADVERTISE_IMGS = "key_advertise_imgs";

    public static class BaseAdImg extends BaseData {
        public int Type;
        public String Pic;
        public String Url;
        public boolean CanIgnore;
        public boolean CanClick;
        public String StartDate;
        public String EndDate;
        public URIEntry URIEntry;
        
        public int IntervalSeconds;//间隔时间
        public int IntervalHours;//间隔小时
        
        public int DelaySeconds;//显示的延时时间
        
        
        public boolean IsShow;
        public int index;
        public String localPic;
        public boolean IsLocal;//是否从本地加载
        public boolean IsOutLink;//是否外链
        
    }
    
    /**
     * 将BaseAd的JavaBean转化为json字符串
     * @param baseAd
     * @return
     */
    public static String toJsonString(BaseAd baseAd){
    	return new Gson().toJson(baseAd);
    }
    
    /**
     * 按key读取缓存的BaseAd数据
     * @param context
     * @param key
     * @return
     */
	public static BaseAd getBaseAd(Context context,String key){
		try {
			AppPrefs offlineNew = AppPrefs.getInstance(context);
			if (null != offlineNew) {
				String jsonString = offlineNew.getString(key);
				if (jsonString != null) {
					// Returns null when AppPrefs gives no instance, when getString yields null, or
					// when parsing throws.
					return new Gson().fromJson(jsonString, BaseAd.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
	/**
	 * 按key缓存BaseAd数据
	 * 
	 */
	public static void setBaseAd(Context context,BaseAd baseAd,String key){
		try {
			String json = toJsonString(baseAd);
			// An empty JSON string is not written, so a value cached earlier under the key stays
			// in place.
			if (json != null && !"".equals(json)) {
				AppPrefs offline = AppPrefs.getInstance(context);
				if (null != offline) {
					offline.putString(key, json);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 通过String字符串获得BaseAd的JavaBean对象
	 * @param baseAdStrArray
	 * @return
	 */
	public static BaseAd getBaseAd(String baseAdStrArray) {
		BaseAd baseAds = null;
		try {
			if (baseAdStrArray != null) {
				baseAds = new Gson().fromJson(baseAdStrArray, BaseAd.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseAds;
	}
    
}
