package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

/**
 * 软件更新
 * 
 */
public class BaseUpdate extends BaseData {
    /**
     * 是否有新版本更新
     */
    public boolean CanUpdate;
    /**
     * 版本号
     */
    public String Version;
    /**
     * 描述
     */
    public String Description;
    /**
     * 下载地址
     */
    public String Url;
    /**
     * 是否强制更新
     */
    public boolean IsForce;
}
