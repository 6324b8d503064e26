/*
 * Converts between dp and pixels with the display density, builds density-specific image file
 * names by inserting a suffix before the last dot, and looks up resource ids by name. The
 * suffixed-name methods share one rule: null gives an empty string, a name without a dot comes
 * back unchanged, and otherwise the suffix is chosen from densityDpi buckets.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** 计算尺寸工具 */
public class DisplayUtils {
	/**
	 * Adding 0.5 before the int cast rounds positive values to nearest: 10.3dp at density 2.0
	 * gives 20.6 + 0.5 = 21.1, so 21 px.
	 */
	public static int dpToPx(Context context,float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Same rounding in reverse: 45 px at density 3.0 gives 15.0 + 0.5, so 15 dp.
	 */
	public static int pxToDp(Context context,float px){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}
	
	/**
     * DisplayMetrics中的densityDpi字段表示当前设备的dpi
     * @param context
     * @return
     */
    public static int getDensityDpi(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int dpi = dm.densityDpi;
		
		return dpi;
    }

   /**
    * 获取图片名称 , 格式为 filename_2.ext / filename_3.ext / filename_4.ext
    * @param fileName
    * @return
    */
    public static String getDensitySuffixedName(String fileName, Context context) {
		String returnName;
		if (fileName == null) {
			returnName = "";
		} else if (fileName.lastIndexOf(".") == -1){
			// 不处理
			returnName = fileName;
		} else {
			int dpi = getDensityDpi(context);
			String name4320 = fileName.substring(0, fileName.lastIndexOf(".")) + "_3";
			// Buckets: 320 dpi and above gives _4, 242 to 319 gives _3, and 241 and below,
			// including 240, gives _2. For example "icon.png" at 480 dpi becomes "icon_4.png", and
			// "a.b.png" becomes "a.b_4.png" because the split is at the last dot.
			if (dpi >= 320) {
				returnName = fileName.substring(0, fileName.lastIndexOf(".")) + "_4" + fileName.substring(fileName.lastIndexOf("."), fileName.length());
			} else if (dpi < 320 && dpi > 241) {
				returnName = fileName.substring(0, fileName.lastIndexOf(".")) + "_3" + fileName.substring(fileName.lastIndexOf("."), fileName.length());
			} else {
				returnName = fileName.substring(0, fileName.lastIndexOf(".")) + "_2" + fileName.substring(fileName.lastIndexOf("."), fileName.length());
			}
			
		}
  		return returnName;
    }
    
    /**
     * 获取图片名称 , 格式为 filename_5.ext / filename_6.ext / filename_7.ext
     * @param fileName
     * @return
     */
     public static String getAltDensitySuffixedName(String fileName, Context context) {
 		String returnName;
 		if (fileName == null) {
 			returnName = "";
 		} else if (fileName.lastIndexOf(".") == -1){
 			// 不处理
 			returnName = fileName;
 		} else {
 			int dpi = getDensityDpi(context);
 			// Same dpi buckets as getDensitySuffixedName but with _7, _6 and _5, so "icon.png" at
 			// 300 dpi becomes "icon_6.png".
 			if (dpi >= 320) {
 				returnName = fileName.substring(0, fileName.lastIndexOf(".")) + "_7" + fileName.substring(fileName.lastIndexOf("."), fileName.length());
 			} else if (dpi < 320 && dpi > 241) {
 				returnName = fileName.substring(0, fileName.lastIndexOf(".")) + "_6" + fileName.substring(fileName.lastIndexOf("."), fileName.length());
 			} else {
 				returnName = fileName.substring(0, fileName.lastIndexOf(".")) + "_5" + fileName.substring(fileName.lastIndexOf("."), fileName.length());
 			}
 			
 		}
   		return returnName;
     }
    
    /**
     * 获取图片名称 , 格式为 filename_2.ext
     * @param fileName
     * @return
     */
     public static String getFixedSuffixedName(String fileName, Context context) {
 		String returnName;
 		if (fileName == null) {
 			returnName = "";
 		} else if (fileName.lastIndexOf(".") == -1){
 			// 不处理
 			returnName = fileName;
 		} else {
 				// The suffix is _2 whatever the screen density.
 				returnName = fileName.substring(0, fileName.lastIndexOf(".")) + "_2" + fileName.substring(fileName.lastIndexOf("."), fileName.length());
 			
 		}
 		return returnName;
     }
     
     /**
      * 获取资源ID
      * @param context
      * @param name
      * @return
      */
     public static int getResourceId(Context context, String name, String type) {
    	 // Searches only this application's own package; getIdentifier returns 0 when no resource
    	 // has that name and type.
    	 String packageName = context.getApplicationInfo().packageName;
    	 return context.getResources().getIdentifier(name, type, packageName);
     }
}
