/*
 * imgurl is the picture address; checked marks the chosen one in a list.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** A profile background picture offered for selection. */
public class BaseBackgroundImg extends BaseData {
    public String imgurl;
    public boolean checked;
}
