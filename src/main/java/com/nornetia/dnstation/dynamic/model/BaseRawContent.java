/*
 * ResourceType says which of Paragraph or Pic is meaningful. ReplyContentAdapter treats type 1
 * with a Pic as a picture and everything else as text.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** One part of an article or reply body: a paragraph or a picture. */
public class BaseRawContent extends BaseData {
    public int ResourceType;
    public BaseParagraph Paragraph;
    public BasePic Pic;

    public BaseRawContent() {
    }

    /**
     * Each constructor sets only its own part, leaving the other null.
     */
    public BaseRawContent(int resourceType, BaseParagraph paragraph) {
        ResourceType = resourceType;
        Paragraph = paragraph;
    }

    public BaseRawContent(int resourceType, BasePic pic) {
        ResourceType = resourceType;
        Pic = pic;
    }
}
