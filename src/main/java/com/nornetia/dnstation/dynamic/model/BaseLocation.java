/*
 * A named place and its address, both free text.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

public class BaseLocation extends BaseData {
    public String Place;
    public String Address;
}
