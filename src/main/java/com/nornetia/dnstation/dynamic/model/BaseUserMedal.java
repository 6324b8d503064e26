/*
 * Data holder for one medal of a user: times, id, name, image URL, type and game id.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

public class BaseUserMedal extends BaseData {
    
    public String CreateTime;
    public String GetTime;
    public int MedalId;
    public String MedalName;
    public String MedalImgUrl;
    public int MedalType;
    public long GameId;

}
