/*
 * Holds one weekday's sign status in three public fields.
 */
package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

/**
 * 签到状态
 * 
 */
public class BaseSignStatus extends BaseData {
    /**
     * 星期
     */
    public String Weekday;
    /**
     * 签到状态
     */
    public int Status;
    /**
     * 是否是今天
     */
    public boolean IsToday;

    public BaseSignStatus() {
        
    }

    /**
     * Sets all three fields. The empty constructor leaves Weekday null, Status 0 and IsToday
     * false.
     */
    public BaseSignStatus(String weekday, int status, boolean isToday) {
        Weekday = weekday;
        Status = status;
        IsToday = isToday;
    }

}
