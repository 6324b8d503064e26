/*
 * Mixes server fields with status, which list code sets; Gson leaves it 0 when the answer lacks
 * it.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** One favourite of the user; status is a local selection flag. */
public class FavoriteArticleModel extends BaseData {
    public int Id;
    public int FKeyValue;
    public int FavoriteCode;
    public String Title;
    public String Author;
    public int CommentCount;
    public int LastFloorNumber;
    public int status;
}
