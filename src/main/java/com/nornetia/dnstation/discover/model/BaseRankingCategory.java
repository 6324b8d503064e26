package com.nornetia.dnstation.discover.model;

import com.quararex.dna.model2.BaseData;

/** A ranking list the server offers; listed in order of type. */
public class BaseRankingCategory extends BaseData implements Comparable<BaseRankingCategory> {
    public String name;
    public int type;

    @Override
    public int compareTo(BaseRankingCategory other) {
        return Integer.compare(type, other.type);
    }
}
