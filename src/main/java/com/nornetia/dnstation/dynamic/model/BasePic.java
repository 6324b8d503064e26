/*
 * A picture part's address and pixel size, used to scale it to the row width.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

public class BasePic extends BaseData {
    public String Url;
    public int Width;
    public int Height;
}
