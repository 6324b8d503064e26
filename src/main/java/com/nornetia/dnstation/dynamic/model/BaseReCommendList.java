/*
 * Data holder pairing a title with a list of URIEntry items.
 */
package com.nornetia.dnstation.dynamic.model;

import com.nornetia.dnstation.main.model.URIEntry;
import com.quararex.dna.model2.BaseData;

import java.util.List;

public class BaseReCommendList extends BaseData {
    public String Title;
    public List<URIEntry> URIEntries ;
}
