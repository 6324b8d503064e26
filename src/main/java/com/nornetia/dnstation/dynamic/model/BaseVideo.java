/*
 * Holds the address of a video as given.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

public class BaseVideo extends BaseData {
    public String OriginalUrl;
}
