/*
 * Data holder for one user configuration entry: code, value and key.
 */
package com.nornetia.dnstation.profile.model;

import com.quararex.dna.model2.BaseData;

public class UserConfigModel extends BaseData
{
    public int ConfigCode;
    public int CodeValue;
    public String ConfigKey;
}
