/*
 * Data holder for one task entry. Its public fields are read and written directly.
 */
package com.nornetia.dnstation.profile.model;

import com.nornetia.dnstation.main.model.URIEntry;
import com.quararex.dna.model2.BaseData;

/**
 * 活动任务
 * 
 */
public class BaseMission extends BaseData {
    public int Id;
    /**
     * 标题
     */
    public String Title;
    /**
     * 任务描述
     */
    public String Description;
    /**
     * 进度描述
     */
    public String ProgressDesc;

    /**
     * 图标地址
     */
    public String Icon;

    /**
     * 点击进入时的界面类型和参数
     */
    public URIEntry URIEntry;

    /**
     * 任务是否完成
     */
    public boolean IsFinish;

    /**
     * Leaves every field at its default: null strings and URIEntry, Id 0 and IsFinish false.
     */
    public BaseMission() {
        
    }

    /**
     * Sets only the text, icon and URIEntry. Id stays 0 and IsFinish stays false.
     */
    public BaseMission(String title, String description, String progressDesc, String icon, URIEntry uriEntry) {
        Title = title;
        Description = description;
        ProgressDesc = progressDesc;
        Icon = icon;
        URIEntry = uriEntry;
    }

}
