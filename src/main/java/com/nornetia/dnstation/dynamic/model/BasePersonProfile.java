/*
 * Data holder for a user's profile: basic user info plus lists of medals, popular articles,
 * article topics and novels.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;
import com.quararex.dna.model2.BaseTopic;

import java.util.List;

public class BasePersonProfile extends BaseData {
    
    public UserSimpleInfo UserInfo;
    public List<BaseUserMedal> UserMedals;
    public List<BaseArticle> HotArticles;
    public List<BaseTopic> ArticleTopics;
    public List<BaseArticle> Novels;

}
