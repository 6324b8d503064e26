/*
 * Holds one text part of a body; ReplyContentAdapter shows Text directly in a row.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

public class BaseParagraph extends BaseData {
    public String Text;
}
