/*
 * Stores the tool menu tree as one JSON string in AppPrefs and reads it back. setToolMenus
 * serializes the list with Gson under "profile_tool_menu". getToolMenus parses that string back
 * into BaseToolMenu objects, nested through Children. The two methods share no state beyond that
 * prefs entry, so a read returns whatever the last successful write stored.
 */
package com.nornetia.dnstation.profile.model;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.model2.BaseData;

import java.io.Serializable;
import java.util.List;

public class BaseToolMenu extends BaseData
        implements Serializable
{
  public String MenuId;
  public String ParentId;
  public String Title;
  public String IconUrl;
  public String Url;
  /**
   * Same element type as the outer list, so menus can nest to any depth.
   */
  public List<BaseToolMenu> Children;

  /**
   * Returns null when AppPrefs is unavailable, when nothing was ever stored under the key, or when
   * parsing throws.
   */
  public static List<BaseToolMenu> getToolMenus(Context context)
  {
    List<BaseToolMenu> result = null;
    AppPrefs appprefs;
    Gson gson;
    String s;
    appprefs = AppPrefs.getInstance(context);
    if (appprefs == null)
      return null;
    s = appprefs.getString("profile_tool_menu");

    if (s == null)
      return null;

    gson = new Gson();

    try
    {

      ToolMenuDeserializeToken tk = new ToolMenuDeserializeToken();
      // The TypeToken subclass carries the generic List<BaseToolMenu> type, which Gson needs to
      // build BaseToolMenu elements.
      result = gson.fromJson(s, (tk).getType());
    }
    catch (Exception e)
    {

      result = null;
      e.printStackTrace();
    }
    return result;
  }

  public static void setToolMenus(Context context, List<BaseToolMenu> list)
  {

    Gson gson = new Gson();
    try
    {
      ToolMenuSerializeToken tk = new ToolMenuSerializeToken();
      String s = gson.toJson(list, (tk).getType());
      // The prefs entry is written only when serialization produced a string. Any exception leaves
      // the stored value as it was.
      if (s != null)
      {
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        if (appPrefs != null)
        {
          appPrefs.putString("profile_tool_menu", s);
        }

      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same string that both methods use as the prefs key.
   */
  public static final String KEY_PROFILE_TOOL_MENU = "profile_tool_menu";
}
