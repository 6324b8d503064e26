/*
 * Returned by a picture upload; Width and Height let a view keep the picture's ratio.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** An uploaded picture: its URL and size. */
public class BaseFileOption extends BaseData {
    public String Url;
    public int Width;
    public int Height;
    public long Size;
}
