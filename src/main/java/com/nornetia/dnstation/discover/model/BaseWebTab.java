package com.nornetia.dnstation.discover.model;

import com.quararex.dna.model2.BaseData;

/** A tab of the discovery page: a web page, or a local screen when IsLocal (Url = its code). */
public class BaseWebTab extends BaseData {
    public String Title;
    public String Url;
    public boolean IsLocal;
    public boolean IsOutLink;
}
