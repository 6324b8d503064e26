/*
 * One user row shared by several list kinds; Distance is text exactly as the server formats it.
 */
package com.nornetia.dnstation.dynamic.model;

import com.quararex.dna.model2.BaseData;

/** A user in a friend, fan, follow, search or nearby list. */
public class BaseFriend extends BaseData {
    public int UserId;
    public String UserName;
    public String HeadImage;
    public int UserTypeCode;
    public int FriendStatusCode;
    public String CreateDate;
    public String Distance;
}
