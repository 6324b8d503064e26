/*
 * Keeps the category, title, text and picture list of something the user has not sent yet.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

import java.util.ArrayList;

/** A saved, unsent article or reply. */
public class DynamicDraft extends BaseData {
    public int categoryCode;
    public String title;
    public String content;
    public ArrayList<String> pics;
}
