/*
 * Url is the target; Title and Pic describe it for display.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** A shared web link shown inside an article. */
public class BaseLink extends BaseData {
    public String Url;
    public String Title;
    public String Pic;
}
