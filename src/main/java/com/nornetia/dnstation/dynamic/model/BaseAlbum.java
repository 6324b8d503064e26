/*
 * Public fields are filled by name from the server's JSON.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** One picture of a user's album. */
public class BaseAlbum extends BaseData {
    public int Id;
    public String Url;
    public String Title;
}
