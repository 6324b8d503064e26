/*
 * Data holder for a link entry: title, URL, key and numeric classification fields, plus the floor
 * number, source module id and sort order.
 */
package com.nornetia.dnstation.main.model;

import com.quararex.dna.model2.BaseData;

public class URIEntry extends BaseData {
    
    public String Title;
    
    public String Url;
    
    public String Key;
    
    public int Label;
    
    public int Mode;
    
    public int EntryId;
    
    public int Category;
    
    /**
     * 第几楼
     */
    public int FloorNumber;
    
    /**
     * 标记URIEntry是哪个模块过来的
     */
    public int ModuleId;
    
    /**
     * 排序
     */
    public int OrderBy;
    
    
    public URIEntry(){
        
    }
    
    /**
     * Sets only ModuleId; every other field keeps its Java default.
     */
    public URIEntry(int moudleId) {
        this.ModuleId = moudleId;
    }

}
