/*
 * Holds a topic string and its article count next to the inherited BaseData fields.
 */
package com.quararex.dna.model2;

public class BaseTopic extends BaseData {
    public String Topic;
    public int ArticleCount;
}
